package dorvenia.BusinessMgr.Sale;

import android.widget.TabHost;

final class ReturnTabChangeListener implements TabHost.OnTabChangeListener {
    final frmOrderReturn activity;

    ReturnTabChangeListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // An unsaved order (orderId -1) asks to be saved when switching to tab2.
        if (this.activity.orderId == -1 && tabId.trim().equals("tab2")) {
            frmOrderReturn.confirmSave(activity);
        }
    }
}
