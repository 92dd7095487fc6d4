/*
 * Click handler that finishes the frmWorkLogList activity it holds, closing the work log list
 * screen.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogListCloseListener implements View.OnClickListener {

    WorkLogListCloseListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    public void onClick(View v) {
        list.finish();
    }
}
