package dorvenia.BusinessMgr;

import android.app.NotificationManager;
import android.content.DialogInterface;

/**
 * 退出 menu item's dialog: removes the running notification and closes the main screen.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	ExitConfirmListener(frmMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		((NotificationManager) main.getSystemService("notification")).cancel(0);
		main.finish();
	}

	private final frmMain main;
}
