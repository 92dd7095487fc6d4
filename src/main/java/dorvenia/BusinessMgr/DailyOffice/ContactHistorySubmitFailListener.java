/*
 * Dialog button handler for a failed contact record submit: it calls DbUtil.isUpgradeNeeded(),
 * ignoring the result, then shows a long "Submit failed!" toast.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ContactHistorySubmitFailListener implements DialogInterface.OnClickListener {

    ContactHistorySubmitFailListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(DialogInterface dialog, int which) {
        DbUtil.isUpgradeNeeded();
        Toast.makeText(history,"提交失败！", Toast.LENGTH_LONG).show();
    }
}
