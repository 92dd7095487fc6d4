/*
 * Opens frmParameterList for the "产品品牌" parameter type, preselects the current trademark text, and
 * waits for the result under request code 11.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class TradeMarkPickerListener implements View.OnClickListener {
	final frmOrderStockEditList owner;

	TradeMarkPickerListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.owner, frmParameterList.class);
		intent.putExtra("parameterType", "产品品牌");
		intent.putExtra("selectParameter", this.owner.tradeMarkEdit.getText());
		intent.putExtra("parameterType", "产品品牌");
		// Code 11 keeps this result apart from the product class picker, which uses 10.
		this.owner.startActivityForResult(intent, 11);
	}
}
