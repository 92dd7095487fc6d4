/*
 * Close-button handler for PayClickListener's no-product warning; onClick is empty, so pressing
 * the button only closes the dialog.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class NoProductWarnDismissListener implements DialogInterface.OnClickListener {

	NoProductWarnDismissListener(PayClickListener pPayClickListener) {
		owner = pPayClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

	final PayClickListener owner;
}
