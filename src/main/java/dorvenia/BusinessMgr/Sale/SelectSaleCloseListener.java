/*
 * Click handler that closes frmSelectSaleList by finishing it, with no result set here.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SelectSaleCloseListener implements View.OnClickListener {
	private final frmSelectSaleList list;

	SelectSaleCloseListener(frmSelectSaleList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.finish();
	}
}
