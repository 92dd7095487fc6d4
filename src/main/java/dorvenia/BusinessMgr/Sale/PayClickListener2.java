/*
 * Handles the pay button in three cases. An enabled print button is taken as already paid and
 * blocks a second payment. A total showing "0.0" is taken as an empty order. Otherwise any pending
 * product is submitted and frmSelectNumber opens under request code 4 so the user can enter a
 * discount amount.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class PayClickListener2 implements View.OnClickListener {

    final frmLPosSale sale;

    PayClickListener2(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(View _id) {
        if (sale._btnPrint.isEnabled()) {
            new AlertDialog.Builder(sale)
                    .setTitle("已收款，不能重复收款！")
                    .setPositiveButton("关闭", new PaidAlertOkListener(this))
                    .show();

        } else if (sale._txtSumTotal.getText().toString().trim().equals("0.0")) {
            new AlertDialog.Builder(sale).setTitle("请先选择要销售的产品！").setPositiveButton("关闭", new ZeroAmountAlertOkListener(this)).show();
        } else {
            // A non-empty hint marks a pending product, which submitCurrentItem handles before the total
            // is read again.
            if (!sale._txtProductCode.getHint().toString().trim().equals("")) {
                sale.submitCurrentItem();
            }
            //弹出优惠窗口，然后在回调事件中计算实收金额
            if (!sale._txtSumTotal.getText().toString().trim().equals("0.0")) {
                Intent intent2 = new Intent();
                intent2.setClass(sale, frmSelectNumber.class);
                intent2.putExtra("title", "优惠金额");
                // The current discount text is passed as the starting value, so the dialog opens
                // with the previously entered discount.
                intent2.putExtra("inputNumber", sale._txtDiscount.getText().toString().trim());
                intent2.putExtra("isFloat", 1); //可输入小数
                intent2.putExtra("isPhoneCode", 0); //非手机号输入
                // Request code 4 marks this result as the discount amount.
                sale.startActivityForResult(intent2, 4);
            }
        }
    }
}
