/*
 * Handles the refresh button by calling the report activity's static changeScreenOrientation,
 * passing the owning activity.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	final frmShopCollectReport owner;
	
	RefreshClickListener2(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void onClick(View v) {
		frmShopCollectReport.changeScreenOrientation(owner);
	}
}
