/*
 * Dialog-button handler that opens the dialer with the trimmed mobilePhone text. ACTION_DIAL only
 * shows the number without placing the call, so no call permission is needed.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 拨打电话栏中的号码
final class DialMainPhoneListener implements DialogInterface.OnClickListener {
  final frmCustomer owner;

  DialMainPhoneListener(frmCustomer owner) {
      this.owner = owner;
  }
 
  @Override public final void onClick(DialogInterface dialog,int which) {
      Uri uri = Uri.parse("tel:" + this.owner.mobilePhone.getText().toString().trim());
      Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
      this.owner.startActivity(callIntent);
  }
}
