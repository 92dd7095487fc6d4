/*
 * Opens the multi-select parameter list for brands from the customer form, passing the current
 * selection along when one exists: the ids kept in the brand view's tag and the names in its text.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class BrandSelectClickListener implements View.OnClickListener {
	final frmCustomer customer;
	BrandSelectClickListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(customer, frmParameterList.class);
		intent.putExtra("isMultiSelect", true);
		intent.putExtra("parameterType", "产品品牌");
		
		// A null tag means no brand has been chosen yet, so neither selection extra is sent and
		// the list opens with an empty selection.
		if(customer.multiTradeMark.getTag() != null){
			intent.putExtra("selectIds", customer.multiTradeMark.getTag().toString());
			intent.putExtra("selectParameters", customer.multiTradeMark.getText().toString());
		}
		// The chosen brands come back through the form's onActivityResult under request code 14,
		// which the form must match.
		customer.startActivityForResult(intent, 14);		
	}
}
