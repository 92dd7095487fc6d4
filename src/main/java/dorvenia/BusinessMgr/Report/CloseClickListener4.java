/*
 * Closes the owning detail activity when the attached view is clicked, which returns the user to
 * the previous screen.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener 
{	
	final frmSaleUserDetail owner;

	CloseClickListener4(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}

	@Override
	public final void onClick(View v) {
		//返回前页面
		owner.finish();
	}

}
