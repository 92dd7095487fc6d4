/*
 * Positive-button handler for the add-confirmation dialog: pressing it clears the product form
 * through frmProduct.resetForm, using the activity held by the ConfirmAddClickListener.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class AddConfirmDialogListener implements DialogInterface.OnClickListener {
	final ConfirmAddClickListener a;

	AddConfirmDialogListener(ConfirmAddClickListener confirmaddclicklistener) {
		this.a = confirmaddclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		frmProduct.resetForm(this.a.product);
	}
}
