/*
 * Dialog handler that opens the phone dialer prefilled with the form's trimmed phone field;
 * ACTION_DIAL only fills in the number and leaves placing the call to the user.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialCustomerPhoneListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	DialCustomerPhoneListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + customer.phone.getText().toString().trim());
		Intent it = new Intent(Intent.ACTION_DIAL, uri);   
		customer.startActivity(it); 
	}
}
