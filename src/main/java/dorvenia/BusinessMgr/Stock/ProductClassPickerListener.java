/*
 * Opens frmParameterList for the "产品分类" parameter type, preselects the current product class text,
 * and waits for the result under request code 10.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductClassPickerListener implements View.OnClickListener {
	final frmOrderStockEditList owner;

	ProductClassPickerListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.owner, frmParameterList.class);
		intent.putExtra("parameterType", "产品分类");
		intent.putExtra("selectParameter",
				this.owner.productClassEdit.getText());
		// Code 10 keeps this result apart from the trademark picker, which uses 11.
		this.owner.startActivityForResult(intent, 10);
	}
}
