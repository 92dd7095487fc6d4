package dorvenia.BusinessMgr.Stock;

import android.widget.TabHost;

final class TabChangeListener2 implements
		TabHost.OnTabChangeListener {
	final frmOrderStock orderStock;
	TabChangeListener2(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onTabChanged(String tabId) {
		// The order is offered for saving only for a new order (orderId -1) when "tab2" is opened.
		if ((orderStock.orderId == -1) && (tabId.trim().equals("tab2"))) {
			frmOrderStock.saveOrder(orderStock);
		}
	}// onTabChanged

}
