/*
 * Passes any tap straight to frmOrderStockEditList.switchScreen for the owning screen and ignores
 * the clicked view.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class EditListFirstClickListener implements View.OnClickListener {
	final frmOrderStockEditList owner;

	EditListFirstClickListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStockEditList.switchScreen(this.owner);
	}
}
