/*
 * Handles the reload button by passing the owning activity to the owner's static
 * changeScreenOrientation helper.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final frmSaleUserDetail owner;

	ReloadClickListener(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
	}

	@Override
	public final void onClick(View v) {
		frmSaleUserDetail.changeScreenOrientation(owner);

	}
}
