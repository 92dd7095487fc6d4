/*
 * Handles the discount entry on frmSPosStock. If the order is already paid or has no total, it
 * shows a warning dialog. Otherwise it commits any pending product line. If the total is still
 * non-zero, it opens frmSelectNumber titled "discount amount" (优惠金额) with request code 4,
 * pre-filled with the current discount.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class PayClickListener implements View.OnClickListener {

	PayClickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(View v) {

		// A paid order is refused first. Next, a total whose trimmed text is exactly "0.0" counts
		// as no products, so a total shown as "0" or "0.00" passes this check.
		if (form.isPaid) {

			(new AlertDialog.Builder(form)).setTitle("已付款，不能重复付款！").setPositiveButton("关闭", new PaidWarnDismissListener(this)).show();
		} else
			if (form.sumTotalButton.getText().toString().trim().equals("0.0")) {

				(new AlertDialog.Builder(form)).setTitle("请先选择要采购的产品！").setPositiveButton("关闭", new NoProductWarnDismissListener(this)).show();
			} else {

				if (!form.productCodeInput.getHint().toString().trim().equals("")) {

					form.commitOrderLine();
				}
				// The total is re-read after commitOrderLine, which runs between the two checks.
				if (!form.sumTotalButton.getText().toString().trim().equals("0.0")) {

					Intent intent = new Intent();
					intent.setClass(form, frmSelectNumber.class);
					intent.putExtra("title", "优惠金额");
					intent.putExtra("inputNumber", form.discountButton.getText().toString().trim());
					intent.putExtra("isFloat", 1);
					intent.putExtra("isPhoneCode", 0);
					form.startActivityForResult(intent, 4);
				}
			}
	}

	final frmSPosStock form;
}
