package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogListSyncListener implements View.OnClickListener {

    WorkLogListSyncListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    /**
     * Button handler that delegates straight to the list's toggleScreen().
     */
    public void onClick(View v) {
        list.toggleScreen();
    }
}
