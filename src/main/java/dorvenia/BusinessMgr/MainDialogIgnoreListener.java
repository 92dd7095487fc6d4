/*
 * A DialogInterface button handler whose onClick body is empty, so any button only lets the dialog
 * close itself.
 */
package dorvenia.BusinessMgr;

import android.content.DialogInterface;

/**
 * Closes the backup and copyright dialogs; the dialog dismisses itself, nothing else happens.
 */
final class MainDialogIgnoreListener implements DialogInterface.OnClickListener {
	MainDialogIgnoreListener(frmMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

	final frmMain main;
}
