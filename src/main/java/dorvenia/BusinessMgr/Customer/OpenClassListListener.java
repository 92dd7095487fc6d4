/*
 * Opens frmClassList to pick customer classes, passing the class ids and names currently shown as
 * selectIds and selectClassNames. Request code 10 marks the result that comes back.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmClassList;

// 打开类别选择窗口
final class OpenClassListListener implements View.OnClickListener {
    final frmCustomer owner;
    OpenClassListListener(frmCustomer owner) {
        super();
        this.owner = owner;
    }
    @Override public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner,frmClassList.class);
        intent.putExtra("selectIds", this.owner.classIds.getText().toString());
        intent.putExtra("selectClassNames", this.owner.classNames.getText().toString());
        this.owner.startActivityForResult(intent, 10);
    }
}
