/*
 * Confirm handler for deleting the open customer. It removes the t_customer row and every
 * t_notandum row with that customerId, shows a success toast, flags the form as changed and then
 * closes it through closeForm.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteCustomerClickListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	DeleteCustomerClickListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The customer's notes are deleted too, and dataChanged is set before closeForm runs.
		DbUtil.deleteById("t_customer", customer.customerId);
		DbUtil.execute("delete from t_notandum where customerId=" + customer.customerId, null);
		Toast.makeText(customer, "删除成功！", Toast.LENGTH_LONG).show();
		customer.dataChanged = true;
		customer.closeForm();	
	}
}
