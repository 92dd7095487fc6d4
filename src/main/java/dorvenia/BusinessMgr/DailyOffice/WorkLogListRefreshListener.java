package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogListRefreshListener implements View.OnClickListener {

    WorkLogListRefreshListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    /**
     * Button handler that delegates straight to the list's addRecord().
     */
    public void onClick(View v) {
        list.addRecord();
    }
}
