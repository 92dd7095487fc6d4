/*
 * Opens frmSelectStorage for result with request code 2, which keeps its reply apart from the
 * customer picker's code 1.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

// 仓库选择按钮点击事件
final class StorageSelectClickListener implements View.OnClickListener  {
	final frmOrderStock orderStock;

	StorageSelectClickListener(frmOrderStock fos) {
		orderStock = fos;
	}
	public final void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(orderStock, frmSelectStorage.class);
	    orderStock.startActivityForResult(intent, 2);
	}
}
