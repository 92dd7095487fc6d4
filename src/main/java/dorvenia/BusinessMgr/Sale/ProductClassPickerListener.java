/*
 * Opens frmParameterList to pick a product class, passing the parameter type and the current text
 * of productClassInput as the preselection.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductClassPickerListener implements View.OnClickListener {
	ProductClassPickerListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(editList, frmParameterList.class);
		intent.putExtra("parameterType", "\u4EA7\u54C1\u5206\u7C7B");
		intent.putExtra("selectParameter", editList.productClassInput.getText());
		// Request code 10 separates this result from the trade mark picker's 11 when
		// frmCarSaleEditList receives it.
		editList.startActivityForResult(intent, 10);
	}

	final frmCarSaleEditList editList;
}
