/*
 * Click handler on frmOrderStocks that starts frmInputProduct with no extras under request code 1,
 * so its result returns to frmOrderStocks' result handler.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;

final class OpenInputProductListener implements View.OnClickListener {
	final frmOrderStocks a;

	OpenInputProductListener(frmOrderStocks a) {
		this.a = a;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmInputProduct.class);
		this.a.startActivityForResult(intent, 1);
	}
}
