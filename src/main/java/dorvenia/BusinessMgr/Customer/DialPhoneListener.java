/*
 * List-dialog handler that opens the dialer for the tapped entry. which is the tapped item's
 * index, so phones must list the numbers in the same order as the dialog's items.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 拨打所选号码
final class DialPhoneListener implements DialogInterface.OnClickListener {
  final frmCustomer owner;
  private final String[] phones;

  DialPhoneListener(frmCustomer owner,String[] phones) {
      this.owner = owner;
      this.phones = phones;
  }
 
  @Override public final void onClick(DialogInterface dialog,int which) {
      Uri uri = Uri.parse("tel:" + phones[which]);
      Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
      this.owner.startActivity(callIntent);
  }
}
