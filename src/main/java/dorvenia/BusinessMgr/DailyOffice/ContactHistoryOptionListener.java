package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryOptionListener implements View.OnClickListener {

    ContactHistoryOptionListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    /**
     * Button handler that delegates straight to the form's confirmDownload().
     */
    public void onClick(View v) {
        frmContactHistory.confirmDownload(history);
    }
}
