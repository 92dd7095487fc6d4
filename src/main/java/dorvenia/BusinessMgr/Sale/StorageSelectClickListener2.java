/*
 * Opens frmSelectStorage with searchBound 2 under request code 2, which keeps its result apart
 * from the customer picker's code 1.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

final class StorageSelectClickListener2 implements View.OnClickListener {
	final frmCarSale sale;

	StorageSelectClickListener2(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(sale, frmSelectStorage.class);
		intent.putExtra("searchBound", 2);
		sale.startActivityForResult(intent, 2);
	}
}
