/*
 * Opens the number picker for the gathering's discount. It is seeded with the current discount
 * text and allows decimals. The chosen value returns to the owner under request code 3.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class DiscountAmountClickListener implements View.OnClickListener{
	final frmOrderGathering owner;
		DiscountAmountClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		public void onClick(View v){
			Intent intent=new Intent();
			intent.setClass(owner,frmSelectNumber.class);
			intent.putExtra("title", "优惠金额");
			intent.putExtra("inputNumber", owner.discountInput.getText().toString().trim());
			intent.putExtra("isFloat", 1);
			intent.putExtra("isPhoneCode", 0);
			owner.startActivityForResult(intent, 3);
		}
	}
