package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class WorkLogDeleteListener implements DialogInterface.OnClickListener {

    WorkLogDeleteListener(frmWorkLog form) {
        this.workLog = form;
    }

    final frmWorkLog workLog;

    /**
     * Deletes the row for the current recordId, sets updated, then leaves the form through
     * closeWithResult().
     */
    public void onClick(DialogInterface dialog, int which) {
        DbUtil.deleteById("t_worklog", workLog.recordId);
        Toast.makeText(workLog, "删除成功！", Toast.LENGTH_LONG).show();
        workLog.updated = true;
        workLog.closeWithResult();
    }
}
