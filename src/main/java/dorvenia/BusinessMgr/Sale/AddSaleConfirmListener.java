package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

/**
 * Positive button of the add prompt; runs frmCarSale.newSale on the parent's screen.
 */
final class AddSaleConfirmListener implements DialogInterface.OnClickListener {
	AddSaleConfirmListener(AddSaleClickListener addSaleClicklistener) {
		parent = addSaleClicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		parent.sale.newSale();
	}

	final AddSaleClickListener parent;
}
