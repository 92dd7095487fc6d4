/*
 * Accepts clicks and does nothing with them; the stored list reference is not read here.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	
	private final frmCustomerStockList list;
	
	EmptyClickListener(frmCustomerStockList customerStockList) {
		this.list = customerStockList;
	}
	
	@Override
	public final void onClick(View v) { }
}
