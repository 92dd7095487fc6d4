/*
 * Opens the parameter list for the discount-category type and passes along the current category
 * text. The choice returns to the owner under request code 14.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class DiscountCategoryClickListener implements View.OnClickListener{
	final frmOrderGathering owner;
	DiscountCategoryClickListener(frmOrderGathering owner){
		this.owner = owner;
	}
	public void onClick(View v){
		Intent intent=new Intent();
		intent.setClass(owner,frmParameterList.class);
    	intent.putExtra("parameterType", "优惠类别");
    	intent.putExtra("selectParameter", owner.discountClassInput.getText());
    	owner.startActivityForResult(intent, 14);
	}
}
