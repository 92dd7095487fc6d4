package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryRefreshListener implements View.OnClickListener {

    ContactHistoryRefreshListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    /**
     * Button handler that delegates straight to the form's confirmDelete().
     */
    public void onClick(View v) {
        frmContactHistory.confirmDelete(history);
    }
}
