/*
 * Opens frmSelectStorage under request code 2 and tags the intent with the parent form name, so
 * the result returns to frmSPosStock under that code.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

final class StorageSelectListener implements View.OnClickListener {
    final frmSPosStock stock;

    StorageSelectListener(frmSPosStock stock) {
        this.stock = stock;
    }

    public final void onClick(View v) {
		Intent selectStorage = new Intent();
	 	selectStorage.setClass(stock,frmSelectStorage.class);
	 	selectStorage.putExtra("frmParent","frmSPosStock");		 	                      		    
	 	stock.startActivityForResult(selectStorage,2);												
    }
}
