/*
 * Exit confirmation handler that holds the frmMain it closes.
 */
package dorvenia.BusinessMgr;

import android.app.NotificationManager;
import android.content.DialogInterface;

/**
 * The exit dialog (back key, 退出 menu item): removes the running notification and closes the main screen.
 */
final class ForceExitListener implements DialogInterface.OnClickListener {
	ForceExitListener(frmMain main) {
		this.main = main;
	}

	/**
	 * Cancels notification id 0 through the "notification" system service, then finishes frmMain;
	 * which button was pressed is not checked.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		((NotificationManager) main.getSystemService("notification")).cancel(0);
		main.finish();
	}

	private final frmMain main;
}
