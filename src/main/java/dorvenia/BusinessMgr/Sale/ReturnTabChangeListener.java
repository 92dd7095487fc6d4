package dorvenia.BusinessMgr.Sale;

import android.widget.TabHost;

final class ReturnTabChangeListener implements TabHost.OnTabChangeListener {
    final frmOrderReturn activity;

    ReturnTabChangeListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Orientation toggles only for an unsaved order (orderId -1) when switching to tab2.
        if (this.activity.orderId == -1 && tabId.trim().equals("tab2")) {
            frmOrderReturn.toggleOrientation(activity);
        }
    }
}
