/*
 * Dialog confirm listener that starts the same storage picker as the storage button:
 * frmSelectStorage with searchBound 2 under request code 2. Both entry points therefore share one
 * result path.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

/**
 * 选择仓库对话框确定按钮监听器（LPos 版本，启动 frmSelectStorage searchBound=2）
 */
final class StorageSelectListener implements DialogInterface.OnClickListener {

    final frmLPosSale sale;

    StorageSelectListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 启动仓库选择Activity
        Intent intent1 = new Intent();
        intent1.setClass(sale, frmSelectStorage.class);
        intent1.putExtra("searchBound", 2);
        sale.startActivityForResult(intent1, 2);// 2是请求代号
    }
}
