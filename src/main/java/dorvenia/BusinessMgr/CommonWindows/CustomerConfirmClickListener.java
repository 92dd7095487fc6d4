/*
 * Confirm button handler that hands the shown customer id and the company text back to the caller
 * as extras with result code 1, then closes the customer input activity.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;

final class CustomerConfirmClickListener implements View.OnClickListener{
	final frmInputCustomer customerForm;

	CustomerConfirmClickListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("customerId", customerForm.customerIdLabel.getText()
				.toString());
		intent.putExtra("company", customerForm.companyInput.getText().toString());
		customerForm.setResult(1, intent);
		customerForm.finish();
	}
}
