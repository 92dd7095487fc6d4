package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogListCommandListener implements View.OnClickListener {

    WorkLogListCommandListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    /**
     * Button handler that delegates straight to the list's confirmDeleteAll().
     */
    public void onClick(View v) {
        list.confirmDeleteAll();
    }
}
