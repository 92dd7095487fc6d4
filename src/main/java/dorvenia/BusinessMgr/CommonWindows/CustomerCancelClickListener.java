/*
 * Cancel button handler that closes the customer input activity without setting a result itself.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class CustomerCancelClickListener implements View.OnClickListener{
	final frmInputCustomer customerForm;
    
    CustomerCancelClickListener(frmInputCustomer frminputcustomer) {
        customerForm = frminputcustomer;
    }

    public final void onClick(View view) {
        customerForm.finish();
    }
}
