/*
 * Opens the number picker for the payment amount, with the owner's result arriving under request
 * code 1. When the current payment is zero, the picker is filled with a suggested figure instead.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class GatheringAmountClickListener implements View.OnClickListener{
		final frmOrderGathering owner;
		GatheringAmountClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		public void onClick(View v){
			String inputNumber = owner.paymentInput.getText().toString().trim();
			String inputNumber2 = owner.discountInput.getText().toString().trim();
			// Blank fields count as 0, so the Double.valueOf calls below get a number.
			if(inputNumber.trim().equals(""))
				inputNumber = "0";
			if(inputNumber2.trim().equals(""))
				inputNumber2 = "0";
			//如果当前收款金额为零，则重置为欠款金额减去优惠金额
			if(Double.valueOf(inputNumber) == 0) {
				// Math.abs makes the stored arrearage's sign irrelevant. For example, arrearage
				// -120 with discount 20 suggests 100. A zero arrearage keeps the suggestion at 0.
				Double arrearage = Math.abs(Double.valueOf(owner.arrearage));
				if(arrearage > 0) {
					inputNumber = "" + DecimalUtil.subtract2(arrearage, Double.valueOf(inputNumber2));
				}
			}
			Intent intent=new Intent();
			intent.setClass(owner,frmSelectNumber.class);
			intent.putExtra("title", "收款金额");
			intent.putExtra("inputNumber", inputNumber);
			intent.putExtra("isFloat", 1);
			intent.putExtra("isPhoneCode", 0);
			owner.startActivityForResult(intent, 1);
		}
	}
