package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

// 可欠额度项点击事件
final class CreditLimitClickListener implements View.OnClickListener {
    final frmCustomer owner;
    CreditLimitClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    /**
     * Opens the number picker with the current limit. isFloat 1 and isPhoneCode 0 are read by
     * frmSelectNumber, and request code 3 tags the reply.
     */
    @Override public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner,frmSelectNumber.class);
        intent.putExtra("title", "信用额度");
        intent.putExtra("inputNumber", this.owner.arrearageUpper.getText().toString().trim());
        intent.putExtra("isFloat",1);
        intent.putExtra("isPhoneCode",0);
        this.owner.startActivityForResult(intent, 3);
    }
}
