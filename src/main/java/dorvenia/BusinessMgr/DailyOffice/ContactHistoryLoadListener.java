package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryLoadListener implements View.OnClickListener {

    ContactHistoryLoadListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    /**
     * Button handler that delegates straight to the form's confirmExit().
     */
    public void onClick(View v) {
        history.confirmExit();
    }
}
