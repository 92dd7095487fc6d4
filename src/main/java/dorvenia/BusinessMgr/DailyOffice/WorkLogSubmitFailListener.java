/*
 * Dialog button handler for a failed work log submit: it calls DbUtil.isUpgradeNeeded(),
 * discarding its result, and shows a long "Submit failed!" toast.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class WorkLogSubmitFailListener implements DialogInterface.OnClickListener {

    WorkLogSubmitFailListener(frmWorkLog form) {
        this.workLog = form;
    }

    final frmWorkLog workLog;

    public void onClick(DialogInterface dialog, int which) {
        DbUtil.isUpgradeNeeded();
        Toast.makeText(workLog,"提交失败！", Toast.LENGTH_LONG).show();
    }
}
