/*
 * When the user switches to tab2 while the order is still unsaved (orderId -1), it asks to save
 * the header first; any other tab change does nothing.
 */
package dorvenia.BusinessMgr.Stock;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    final frmStockCheck owner;

    TabChangeListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onTabChanged(final String tabId) {
        if (owner.orderId == -1 && tabId.trim().equals("tab2")) {
            frmStockCheck.confirmSave(owner);
        }
    }
}
