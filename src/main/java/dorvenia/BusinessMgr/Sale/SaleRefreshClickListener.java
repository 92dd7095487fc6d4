package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that delegates to the sale form's confirmPrint.
 */
final class SaleRefreshClickListener implements View.OnClickListener {
	final frmLPosSale owner;
	SaleRefreshClickListener(frmLPosSale owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		owner.confirmPrint();
	}
}
