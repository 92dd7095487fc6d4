/*
 * Opens the return quantity window, request code 6, for the current product after reading its cost
 * price again from stock in the selected storage. A hint equal to the scan prompt, or an empty
 * hint, means no product is selected, so a toast is shown instead.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ReturnQuantityClickListener implements
		android.view.View.OnClickListener {
	private final frmLPosReturn posReturn;
	
	ReturnQuantityClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(View v) {
		if (posReturn.productCodeField.getHint().toString().trim().equals("请扫描产品条码")
				|| posReturn.productCodeField.getHint().toString().trim().equals("")) {
			Toast.makeText(posReturn, "请先选择要退货的产品！",
					Toast.LENGTH_LONG).show();
		} else {
			// Because of the left join, a product with no stock in this storage still returns one
			// row with cost price '0'; if no product matches, the earlier costPrice is kept.
			Cursor cur = DbUtil
					.query(
							"select ifnull(s.costPrice,'0') costPrice from t_product p left join t_stock s on s.productId = p.id and s.storageId=? where p.id=?",
							new String[] { posReturn.storageIdLabel.getText().toString(),
									posReturn.lastProductId });
			if (cur.moveToNext()) {
				posReturn.costPrice = cur.getString(0);
			}
			cur.close();
			Intent intent = new Intent();
			intent.setClass(posReturn,
					frmSelectNumber.class);
			intent.putExtra("parentForm", "frmLPosReturn");// 返回页面跳转
			intent.putExtra("productId", posReturn.lastProductId);// 产品Id
			intent.putExtra("title", "退货数量");
			if (posReturn.appVars.getPriceVisible()) {
				intent.putExtra("msg", "成本单价：" + posReturn.costPrice);
			}
			// The starting number is blank here, while the list-pick path passes in the quantity
			// field text.
			intent.putExtra("inputNumber", "");
			intent.putExtra("isFloat", 1);
			intent.putExtra("isPhoneCode", 0);
			posReturn.startActivityForResult(intent, 6);
		}
	}

}
