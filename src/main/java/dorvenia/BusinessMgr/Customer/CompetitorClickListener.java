/*
 * Opens the shared parameter list activity in multi-select mode for the competitor parameter type,
 * and the result returns to frmCustomer under request code 13.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class CompetitorClickListener implements View.OnClickListener {

	final frmCustomer customer;

	CompetitorClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(customer, frmParameterList.class);
		intent.putExtra("isMultiSelect", true);
		intent.putExtra("parameterType", "竞争对手");
		// Ids and names are forwarded only when the contestant view carries a tag; without one the
		// list opens with no selectIds extra.
		if(customer.contestant.getTag()!=null){
		   intent.putExtra("selectIds", customer.contestant.getTag().toString());
		   intent.putExtra("selectParameters", customer.contestant.getText().toString());
		}
		customer.startActivityForResult(intent, 13);
	}  
}
