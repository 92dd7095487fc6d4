/*
 * Dialog button handler that finishes the frmCarSale activity, closing the sale screen on
 * confirmation.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		sale.finish();
	}

	private final frmCarSale sale;
}
