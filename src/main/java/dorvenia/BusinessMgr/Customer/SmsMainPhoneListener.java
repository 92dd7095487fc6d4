/*
 * Dialog-button handler that opens a messaging app addressed to the trimmed mobilePhone text. It
 * uses ACTION_SENDTO with an smsto: URI and an empty sms_body, so the user writes and sends the
 * message.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 向电话栏中的号码发短信
final class SmsMainPhoneListener implements DialogInterface.OnClickListener {
  final frmCustomer owner;

  SmsMainPhoneListener(frmCustomer owner) {
      this.owner = owner;
  }
 
  @Override public final void onClick(DialogInterface dialog,int which) {
      Uri uri = Uri.parse("smsto:" + this.owner.mobilePhone.getText().toString().trim());
      Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
      intent.putExtra("sms_body", "");
      this.owner.startActivity(intent);
  }
}
