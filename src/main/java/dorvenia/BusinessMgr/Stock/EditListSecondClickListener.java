/*
 * Passes any tap to frmOrderStockEditList.saveRecords for its owner and ignores which view was
 * clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class EditListSecondClickListener implements View.OnClickListener {
	final frmOrderStockEditList owner;

	EditListSecondClickListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStockEditList.saveRecords(this.owner);
	}
}
