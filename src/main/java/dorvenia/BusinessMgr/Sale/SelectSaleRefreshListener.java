/*
 * Click handler that passes its frmSelectSaleList to a static method of that class instead of
 * calling an instance method.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Toggles the sale selection list's orientation through frmSelectSaleList.toggleOrientation.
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
