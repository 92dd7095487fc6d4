package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryReloadListener implements View.OnClickListener {

    ContactHistoryReloadListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    /**
     * Button handler that delegates straight to the form's confirmSubmit().
     */
    public void onClick(View v) {
        frmContactHistory.confirmSubmit(history);
    }
}
