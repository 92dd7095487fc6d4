/*
 * Passes any tap to frmOrderStockEditList.closeForm for its owner and ignores the clicked view.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class EditListThirdClickListener implements View.OnClickListener {
	final frmOrderStockEditList owner;

	EditListThirdClickListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStockEditList.closeForm(this.owner);
	}
}
