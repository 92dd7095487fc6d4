/*
 * Opens frmParameterList for the discount-class parameter type on frmGathering, with request code
 * 14, and passes the current discountClassInput text as selectParameter.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

//选择优惠类别
final class SelectDiscountClickListener implements
		android.view.View.OnClickListener {
	private final frmGathering gathering;
	
	SelectDiscountClickListener(frmGathering gathering){
		super();
		this.gathering=gathering;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(gathering, frmParameterList.class);
		intent.putExtra("parameterType", "优惠类别");
		intent.putExtra("selectParameter", gathering.discountClassInput.getText());
		gathering.startActivityForResult(intent, 14);
	}

}
