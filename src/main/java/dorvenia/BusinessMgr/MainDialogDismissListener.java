package dorvenia.BusinessMgr;

import android.content.DialogInterface;

/**
 * Closes the copyright notice.
 */
final class MainDialogDismissListener implements DialogInterface.OnClickListener {
	MainDialogDismissListener(frmMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final frmMain main;
}
