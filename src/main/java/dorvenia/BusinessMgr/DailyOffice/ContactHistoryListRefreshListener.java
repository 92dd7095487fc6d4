package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryListRefreshListener implements View.OnClickListener {

    ContactHistoryListRefreshListener(frmContactHistoryList form) {
        this.list = form;
    }

    final frmContactHistoryList list;

    /**
     * Button handler that delegates straight to the list's switchScreen().
     */
    public void onClick(View v) {
        list.switchScreen();
    }
}
