/*
 * Runs when a dialog closes: it toasts that the import finished, sets the owner's dataUpdated flag
 * and calls loadData to rebuild the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

// 导入完成事件
final class ImportDoneDismissListener implements DialogInterface.OnDismissListener {
    final frmCustomerImport owner;
    ImportDoneDismissListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    @Override public final void onDismiss(DialogInterface dialog) {
        Toast.makeText(this.owner, "全部导入完成！", Toast.LENGTH_LONG).show();
        this.owner.dataUpdated = true;
        // 重新加载导入列表
        this.owner.loadData();
    }
}
