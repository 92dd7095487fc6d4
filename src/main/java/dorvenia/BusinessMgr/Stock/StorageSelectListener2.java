/*
 * Opens the storage picker activity. The chosen storage comes back to the stock-check screen's
 * result callback under request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

//选择仓库
final class StorageSelectListener2 implements View.OnClickListener {
    final frmStockCheck owner;

    StorageSelectListener2(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        Intent intent=new Intent();
        intent.setClass(owner,frmSelectStorage.class);
        owner.startActivityForResult(intent, 2);
    }
}
