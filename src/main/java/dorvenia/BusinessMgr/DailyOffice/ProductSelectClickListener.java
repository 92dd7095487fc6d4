/*
 * Starts product selection for the price form under request code 2, choosing the screen by the
 * app's scan device setting.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;

final class ProductSelectClickListener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	ProductSelectClickListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
		// A scan device value of 2 opens frmSelectProduct; any other value opens frmInputProduct,
		// and both report back under the same request code.
		if(this.activity.app.getScanDevice()==2)
		{
			Intent intent = new Intent();
	        intent.setClass(this.activity,frmSelectProduct.class);

	        activity.startActivityForResult(intent, 2);
		}
		else
		{
		      Intent intent = new Intent();
		      intent.setClass(this.activity, frmInputProduct.class);

		      activity.startActivityForResult(intent, 2);
		}
    }

}
