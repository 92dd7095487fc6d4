/*
 * List-dialog handler that opens a messaging app for the tapped number. which indexes phones, so
 * the array must follow the order of the dialog's items; the body starts empty.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 向所选号码发短信
final class SmsPhoneListener implements DialogInterface.OnClickListener {
  final frmCustomer owner;
  private final String[] phones;

  SmsPhoneListener(frmCustomer owner,String[] phones) {
      this.owner = owner;
      this.phones = phones;
  }
 
  @Override public final void onClick(DialogInterface dialog,int which) {
      Uri uri = Uri.parse("smsto:" + this.phones[which]);
      Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
      intent.putExtra("sms_body", "");
      this.owner.startActivity(intent);
  }
}
