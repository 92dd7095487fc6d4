/*
 * Opens the number picker for the counted quantity, but only once a product has been chosen.
 * Otherwise it shows a toast asking the user to choose a product first.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockCheckNumberClickListener implements View.OnClickListener {
    final frmSPosCheck mainActivity;

    StockCheckNumberClickListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(View v) {
        // A product counts as chosen when the code input's hint is neither empty nor the scan
        // prompt. StockCheckHandler clears the hint after a code-2 save.
        if (this.mainActivity.productCodeEdit.getHint().toString().trim().equals("请扫描产品条码")
                || this.mainActivity.productCodeEdit.getHint().toString().trim().equals("")) {
            Toast.makeText(this.mainActivity, "请先选择盘点的产品！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this.mainActivity, frmSelectNumber.class);
            intent.putExtra("parentForm", "frmSPosCheck");
            intent.putExtra("productId", this.mainActivity.lastProductId);
            intent.putExtra("title", "盘点数量");
            // Unlike a tap on a list item, the picker starts empty here.
            intent.putExtra("inputNumber", "");
            intent.putExtra("isFloat", 1);
            intent.putExtra("isPhoneCode", 0);
            // Uses request code 6, the same code as the item-click picker.
            this.mainActivity.startActivityForResult(intent, 6);
        }
    }
}
