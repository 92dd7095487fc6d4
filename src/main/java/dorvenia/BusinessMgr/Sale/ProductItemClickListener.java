/*
 * Handles a pick from the product suggestions: it stores the product id and cost price on the
 * form, clears the code field, and opens frmSelectNumber with request code 6 to enter the return
 * quantity.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private final frmLPosReturn posReturn;
	
	ProductItemClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	// 点击选择产品
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view;
		// The tag must hold at least "productId,costPrice"; without a comma, arrData[1] would
		// throw.
		String[] arrData = tv.getTag().toString().split(",");// 标签中包含产品Id和成本单价，以逗号分隔
		posReturn.lastProductId = arrData[0];
		posReturn.productCodeField.setText("");// 清空
		posReturn.costPrice = arrData[1];
		// 弹出退货数量选择窗体
		Intent intent = new Intent();
		intent.setClass(posReturn,
				frmSelectNumber.class);
		intent.putExtra("parentForm", "frmLPosReturn");// 返回页面跳转
		intent.putExtra("productId", posReturn.lastProductId);// 产品Id
		intent.putExtra("title", "退货数量");
		// The cost price appears in the number window only when prices are visible.
		if (posReturn.appVars.getPriceVisible()) {
			intent.putExtra("msg", "成本单价：" + posReturn.costPrice);
		}
		// The current quantity field text is passed in as the starting number.
		intent.putExtra("inputNumber", posReturn.quantityField.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		posReturn.startActivityForResult(intent, 6);
	}

}
