/*
 * Re-runs the product summary report query after every edit of a watched field; the other two
 * TextWatcher callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 商品汇总文字改变监听事件
 *
 */
final class SaleCollectTextWatcher implements TextWatcher {
	private final frmSaleCollectReport saleReport;
	SaleCollectTextWatcher(frmSaleCollectReport report){
		this.saleReport=report;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		// afterTextChanged also fires on programmatic setText, so text set in code starts a new
		// query as well.
		saleReport.startQuery();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
