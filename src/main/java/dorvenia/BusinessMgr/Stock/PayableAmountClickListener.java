/*
 * Drives the payment button of frmSPosStock in two roles. While the button reads "scanning
 * finished" (扫描结束), a press commits any pending product line, relabels the button "amount paid"
 * (实付金额) and clears the current-product fields. After that, unless the order is paid, a press
 * opens frmSelectNumber titled "amount payable" with request code 5. The amount is pre-filled as
 * total minus discount, reduced by any positive customer balance when prices are visible.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class PayableAmountClickListener implements View.OnClickListener {

	PayableAmountClickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(View v) {

		if (form.paymentButton.getText().toString().equals("扫描结束")) {

			if (!form.productCodeInput.getHint().toString().trim().equals("")) {

				form.commitOrderLine();
			}
			form.paymentButton.setText("实付金额");
			// Clearing the hint as well as the text makes later blank-hint checks see no pending
			// product.
			form.currentProductId = "";
			form.productCodeInput.setText("");
			form.productCodeInput.setHint("");
			form.quantityButton.setText("");
		} else
			if (form.isPaid) {

				(new AlertDialog.Builder(form)).setTitle("已付款，不能重复付款！").setPositiveButton("关闭", new PaidDialogDismissListener(this)).show();
			} else
				if (!form.sumTotalButton.getText().toString().trim().equals("0.0") || form.itemListView.getCount() != 2) {

					Intent intent = new Intent();
					intent.setClass(form, frmSelectNumber.class);
					intent.putExtra("title", "应付金额");
					Double payable = Double.valueOf(0.0D);
					// Both button texts must parse as numbers, or Double.valueOf throws
					// NumberFormatException. For example, a total of 100 and a discount of 10 give
					// a payable of 90.
					payable = DecimalUtil.subtract2(Double.valueOf(form.sumTotalButton.getText().toString()), Double.valueOf(form.discountButton.getText().toString()));
					if (form.appVars.getPriceVisible()) {
						// Offset the amount due by the customer's remaining balance.
						String as[] = DbUtil.queryScalar((new StringBuilder("select id || ',' || balance from t_customer_balance where balance > 0 and customerId=")).append(form.customerIdView.getText().toString().trim()).toString(), null).split(",");
						// The query joins id and balance with a comma, so two or more fields mean
						// this customer has a positive-balance row. The message then shows this
						// order's total and the previous balance.
						if (as.length >= 2)
						{
							StringBuilder stringbuilder = new StringBuilder();
							stringbuilder.append("本单欠款：" + form.sumTotalButton.getText().toString());
							if (as.length >= 2)
							{
								stringbuilder.append("\n上次结余：" + as[1]);
							}
							if (stringbuilder.length() > 0)
							{
								intent.putExtra("msg", stringbuilder.toString());
							}
							// A balance that covers the payable suggests 0; otherwise the
							// difference is suggested. With payable 90, balance 30 suggests 60 and
							// balance 120 suggests 0.
							if (Double.valueOf(as[1]).doubleValue() >= payable.doubleValue())
							{
								intent.putExtra("inputNumber", "0");
							} else
							{
								intent.putExtra("inputNumber", (new StringBuilder()).append(DecimalUtil.subtract2(payable, Double.valueOf(as[1]))).toString());
							}
						} else
						{
							// With no positive balance row, the full payable is suggested.
							intent.putExtra("inputNumber", (new StringBuilder()).append(payable).toString());
						}
					} else {
						intent.putExtra("inputNumber", (new StringBuilder()).append(DecimalUtil.subtract2(Double.valueOf(form.sumTotalButton.getText().toString()), Double.valueOf(form.discountButton.getText().toString()))).toString());
					}
					intent.putExtra("isFloat", 1);
					intent.putExtra("isPhoneCode", 0);
					form.startActivityForResult(intent, 5);
				}
	}

	final frmSPosStock form;
}
