/*
 * Opens the parameter list activity for the information-source parameter type, and the result
 * returns to frmCustomer under request code 11.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class InfoSourceClickListener implements View.OnClickListener {

	final frmCustomer customer;

	InfoSourceClickListener(frmCustomer customer) {
		super();
		this.customer=customer;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(customer, frmParameterList.class);
		intent.putExtra("parameterType", "信息来源");
		// The source field's current text is passed as a CharSequence extra.
		intent.putExtra("selectParameter", customer.source.getText());	                        
		customer.startActivityForResult(intent, 11);
	}  
}
