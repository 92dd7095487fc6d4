package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Add button of the sale list: opens a new sale on click.
 */
final class SaleListRefreshListener implements View.OnClickListener {
	SaleListRefreshListener(frmCarSaleList frmcarsalelist) {
		this.list = frmcarsalelist;
	}

	public final void onClick(View view) {
		list.addRecord();
	}

	private final frmCarSaleList list;
}
