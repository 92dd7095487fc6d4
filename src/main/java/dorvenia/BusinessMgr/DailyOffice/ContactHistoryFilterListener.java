package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryFilterListener implements View.OnClickListener {

    ContactHistoryFilterListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    /**
     * Button handler that delegates straight to the form's confirmSave().
     */
    public void onClick(View v) {
        frmContactHistory.confirmSave(history);
    }
}
