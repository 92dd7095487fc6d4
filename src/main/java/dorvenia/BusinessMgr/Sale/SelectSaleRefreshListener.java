package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Reloads the sale selection list through frmSelectSaleList.toggleOrientation.
 */
final class SelectSaleRefreshListener implements View.OnClickListener {
	private final frmSelectSaleList list;

	SelectSaleRefreshListener(frmSelectSaleList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		frmSelectSaleList.toggleOrientation(list);
	}
}
