/*
 * Picks which product picker to open for a return and starts it with request code 1, so
 * frmOrderReturns receives every pick under one code. A return tied to a sale order lists only
 * that order's products. Otherwise the choice depends on isProduct and the scan device setting.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;

final class ReturnsProductPickListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsProductPickListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {

		Intent intent = new Intent();
		// A non-empty orderSaleId sends the order id to frmSaleProductList. orderSaleId must not
		// be null, because equals is called on it.
		if (!returns.orderSaleId.equals("")) {
			intent.putExtra("orderSaleId", returns.orderSaleId);
		    intent.setClass(returns, frmSaleProductList.class);
		    returns.startActivityForResult(intent, 1);
		} 
		else {
	        if (returns.isProduct == 1) {
		        // A getScanDevice() of 2 selects frmSelectProduct. Any other value selects
		        // frmInputProduct.
		        if (returns.appState.getScanDevice() == 2) {
					intent.setClass(returns, frmSelectProduct.class);
				    returns.startActivityForResult(intent, 1);
		        } else {
					intent.setClass(returns, frmInputProduct.class);
				    returns.startActivityForResult(intent, 1);
		        } 
		    } else {
				// Any isProduct other than 1 picks from stock, so the storage id is passed to
				// frmInputStockProduct.
				intent.putExtra("storageId", returns.storageId);
				intent.setClass(returns, frmInputStockProduct.class);
				returns.startActivityForResult(intent, 1);
		    }
		}

	}
}
