/*
 * One button with two roles, chosen by its label. While it reads "扫描结束", a click submits any
 * pending product, relabels the button "实收金额" and clears the product fields. After that, a click
 * opens frmSelectNumber under request code 5 for the amount received. If the print button is
 * enabled, the order is taken as paid and only an alert is shown.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

/**
 * 扫描结束/收款按钮监听器（LPos 版本，弹出 frmSelectNumber，requestCode=5）
 */
final class ScanToggleClickListener implements View.OnClickListener {

    final frmLPosSale sale;

    ScanToggleClickListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(View v) {
        if (sale._txtGathering.getText().toString().equals("扫描结束")) {
            // A non-empty hint marks a product that has been chosen but not yet submitted.
            if (!sale._txtProductCode.getHint().toString().trim().equals("")) {
                sale.submitCurrentItem();
            }
            sale._txtGathering.setText("实收金额");
            sale.ProductId = "";
            sale._txtProductCode.setText("");
            sale._txtProductCode.setHint("");
            sale._txtQuantity.setText("");
        } else {
            //已收款后，不能重复收款
            if (sale._btnPrint.isEnabled()) {
                new AlertDialog.Builder(sale).setTitle("已收款，不能重复收款！").setPositiveButton("关闭", new PaidAlertDismissListener(this)).show();
            } else {
                //弹出应收金额窗口
                Intent intent1 = new Intent();
                intent1.setClass(sale, frmSelectNumber.class);
                intent1.putExtra("title", "应收金额");
                intent1.putExtra("isFloat", 1); //可输入小数
                intent1.putExtra("isPhoneCode", 0); //非手机号输入
                 // The query returns "id,balance" for a positive balance row. An empty result
                 // splits into a single part, which is treated as no earlier balance.
                 String [] arrayBalance = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where balance > 0 and customerId=?", new String[]{sale._labCustomerId.getText().toString().trim()}).split(",");
                Double sumArrearageAmount = 0.0;
                // The amount due is the total minus the discount. For example, a total of 100 with
                // a discount of 5 gives 95.
                sumArrearageAmount = DecimalUtil.subtract2(Double.valueOf(sale._txtSumTotal.getText().toString()),
                        Double.valueOf(sale._txtDiscount.getText().toString()));
                if(arrayBalance.length>=2) {
                    //存在上次结余
                    StringBuilder sb = new StringBuilder();
                    sb.append("本单欠款：" + sale._txtSumTotal.getText().toString());
                    if(arrayBalance.length>=2) sb.append("\n上次结余：" + arrayBalance[1]);
                    if (sb.length() > 0) {
                        intent1.putExtra("msg", sb.toString());
                    }
                    // With a balance of 120 against 95 due, the suggested amount is 0. With a
                    // balance of 30, it is 95 - 30 = 65.
                    if(Double.valueOf(arrayBalance[1]) >= sumArrearageAmount) {
                        //上次结余大于等于本单金额，应收为0
                        intent1.putExtra("inputNumber", "0");
                    }else{
                        //上次结余小于本单金额，抵扣结余后为应收
                        intent1.putExtra("inputNumber", "" + DecimalUtil.subtract2(sumArrearageAmount, Double.valueOf(arrayBalance[1])));
                    }
                }else{
                    // Without an earlier balance, the suggested amount is the total minus the
                    // discount.
                    intent1.putExtra("inputNumber", sumArrearageAmount + "");
                }
                sale.startActivityForResult(intent1, 5);
            }
        }
    }
}
