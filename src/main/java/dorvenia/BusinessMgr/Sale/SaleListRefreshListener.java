package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Refreshes the sale list on click.
 */
final class SaleListRefreshListener implements View.OnClickListener {
	SaleListRefreshListener(frmCarSaleList frmcarsalelist) {
		this.list = frmcarsalelist;
	}

	public final void onClick(View view) {
		list.refreshList();
	}

	private final frmCarSaleList list;
}
