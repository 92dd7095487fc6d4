package dorvenia.BusinessMgr.DailyOffice;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final frmOrderQuote quoteActivity;

	TabChangeListener(frmOrderQuote frmorderquote) {
		quoteActivity = frmorderquote;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Switching to tab2 while the order is unsaved (orderId -1) offers to save it.
		if (quoteActivity.orderId == -1
				&& tabId.trim().equals("tab2")) {
			frmOrderQuote.saveCheck(quoteActivity);
		}
	}
}
