/*
 * Opens frmSelectStorage with searchBound 2 under request code 2, so the chosen storage returns
 * through the activity's result handling.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

/**
 * 仓库按钮监听器（LPos 版本，启动 frmSelectStorage searchBound=2）
 */
final class StorageButtonListener implements View.OnClickListener {

    final frmLPosSale sale;

    StorageButtonListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(View v) {
        // 启动仓库选择Activity
        Intent intent1 = new Intent();
        intent1.setClass(sale, frmSelectStorage.class);
        intent1.putExtra("searchBound", 2);
        sale.startActivityForResult(intent1, 2);// 2是请求代号
    }
}
