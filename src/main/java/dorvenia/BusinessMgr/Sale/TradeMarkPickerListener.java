/*
 * Opens frmParameterList to pick a trade mark, preselecting the text of tradeMarkInput; the result
 * returns under request code 11.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class TradeMarkPickerListener implements View.OnClickListener {
	TradeMarkPickerListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(editList, frmParameterList.class);
		intent.putExtra("parameterType", "\u4EA7\u54C1\u54C1\u724C");
		intent.putExtra("selectParameter", editList.tradeMarkInput.getText());
		// The product class tag goes along as fid when one is set; with no tag no fid extra is
		// sent.
		if (editList.productClassInput.getTag() != null) {
			intent.putExtra("fid", editList.productClassInput.getTag().toString());
		}
		editList.startActivityForResult(intent, 11);
	}

	final frmCarSaleEditList editList;
}
