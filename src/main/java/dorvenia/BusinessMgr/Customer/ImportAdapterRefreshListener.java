/*
 * When a dialog closes, builds a new GridAdapter over the owner's items list, which
 * ContactLoadThread fills, and installs it on the list view. It then re-enables the import button
 * and turns its text black again.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.graphics.Color;

import dorvenia.BusinessMgr.Adapters.GridAdapter;

// 对话框关闭后刷新列表
final class ImportAdapterRefreshListener implements DialogInterface.OnDismissListener {
    final frmCustomerImport owner;
    ImportAdapterRefreshListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    
    @Override public final void onDismiss(DialogInterface dialog) {
        this.owner.adapter = new GridAdapter(this.owner,this.owner.items,this.owner.listView);
        this.owner.listView.setAdapter(this.owner.adapter);
        // 启用导入
        this.owner.importButton.setEnabled(true);
        this.owner.importButton.setTextColor(Color.BLACK);
    }
}
