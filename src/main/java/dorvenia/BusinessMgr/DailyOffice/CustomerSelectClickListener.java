/*
 * Opens the customer input screen for the price form under request code 1 and tells it which
 * customer class to offer.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;

final class CustomerSelectClickListener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerSelectClickListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View source)
	{
	       Intent intent = new Intent();
	       // A priceClass of "salePrice" asks for sales customers (销售客户); any other value asks for
	       // supplier customers (供应客户).
	       if(this.activity.priceClass.equals("salePrice"))
	    	   intent.putExtra("customerClass","销售客户");
	      else intent.putExtra("customerClass","供应客户");

	       intent.setClass(this.activity, frmInputCustomer.class);

	       this.activity.startActivityForResult(intent, 1);
	}
}
