/*
 * Handles a tap on a product suggestion. It reads the product id and stock quantity from the
 * view's tag, stores them on the form, and clears the code input. It then opens the number picker
 * so the user can enter the counted quantity.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockCheckItemClickListener implements AdapterView.OnItemClickListener {
    final frmSPosCheck mainActivity;

    StockCheckItemClickListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view;

        // tag holds "productId,stockQuantity"
        String tagValue = textView.getTag().toString();
        // For example, the tag text "12,30.5" gives lastProductId "12" and currentQuantity "30.5".
        this.mainActivity.lastProductId = tagValue.split(",")[0];
        this.mainActivity.currentQuantity = tagValue.split(",")[1];
        this.mainActivity.productCodeEdit.setText("");

        Intent intent = new Intent();
        intent.setClass(this.mainActivity, frmSelectNumber.class);
        intent.putExtra("parentForm", "frmSPosCheck");
        intent.putExtra("productId", this.mainActivity.lastProductId);
        intent.putExtra("title", "盘点数量");
        // The picker starts from the quantity button's text and allows decimals (isFloat 1). It is
        // not a phone-number entry (isPhoneCode 0).
        intent.putExtra("inputNumber", this.mainActivity.quantityButton.getText().toString().trim());
        intent.putExtra("isFloat", 1);
        intent.putExtra("isPhoneCode", 0);
        // Uses request code 6, the same code as the quantity button's picker, so both replies
        // arrive under one code.
        this.mainActivity.startActivityForResult(intent, 6);
    }
}
