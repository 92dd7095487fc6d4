/*
 * Close-button handler for PayableAmountClickListener's already-paid warning; onClick is empty, so
 * pressing the button only closes the dialog.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class PaidDialogDismissListener implements DialogInterface.OnClickListener {

	PaidDialogDismissListener(PayableAmountClickListener pPayableAmountClickListener) {
		owner = pPayableAmountClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

	final PayableAmountClickListener owner;
}
