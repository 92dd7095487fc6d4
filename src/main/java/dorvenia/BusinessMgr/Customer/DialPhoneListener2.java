/*
 * Dialog list handler that dials one of several numbers; the array given to the constructor must
 * line up with the dialog's item list, because the clicked position indexes it directly.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneListener2 implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	DialPhoneListener2(frmCustomer cus,String[] phones){
		customer = cus;
		this.phoneNumbers = phones;
	}
	private final String[] phoneNumbers;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Example: items for two numbers and a tap on the second give which 1, so phoneNumbers[1]
		// is dialed.
		Uri uri = Uri.parse("tel:" + phoneNumbers[which]);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);   
		customer.startActivity(it); 
	}
}
