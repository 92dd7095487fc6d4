/*
 * Asks the user to save when they move to the tab with id tab2 while the order is unsaved (saleId
 * -1).
 */
package dorvenia.BusinessMgr.Sale;

import android.widget.TabHost;

final class SaleTabChangeListener implements TabHost.OnTabChangeListener {
	final frmCarSale sale;

	SaleTabChangeListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onTabChanged(String tabId) {
		if (sale.saleId == -1 && tabId.trim().equals("tab2")) {
			sale.confirmSave();
		}
	}
}
