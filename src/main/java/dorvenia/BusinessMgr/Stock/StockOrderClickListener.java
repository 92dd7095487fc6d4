/*
 * Passes its owner to frmOrderStock.auditOrder whenever the view is clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class StockOrderClickListener implements View.OnClickListener {
	final frmOrderStock owner;

	StockOrderClickListener(frmOrderStock owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		frmOrderStock.auditOrder(this.owner);
	}
}
