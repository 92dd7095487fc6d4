/*
 * Saves the work log form's content to t_worklog when the save dialog button is pressed, inserting
 * a new row or updating the existing one based on recordId, then adjusting the form's buttons,
 * status label and updated flag.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class WorkLogSaveListener implements DialogInterface.OnClickListener {

    WorkLogSaveListener(frmWorkLog form) {
        this.workLog = form;
    }

    final frmWorkLog workLog;

    public void onClick(DialogInterface dialog, int which) {
        Hashtable<String, Object> ht = new Hashtable<String, Object>();
        // These three columns are written on both paths; createDate, createUserId and orgId are
        // added only on insert, so an update leaves them as stored.
        ht.put("content", workLog.contentInput.getText().toString()
                .trim());
        ht.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        ht.put("isEnabled", 0);

        // -1 means the record has not been inserted yet
        if (workLog.recordId == -1) {
            // createDate is taken from the date label text shown on the form, not from the current
            // time.
            ht.put("createDate", workLog.dateLabel.getText().toString()
                    .trim());
            ht.put("createUserId", PublicVariable.getLoginUserId());
            ht.put("orgId", PublicVariable.getCompanyCode());
            int num = DbUtil.insert(workLog.appState, "t_worklog", ht);
            // A positive insert result becomes recordId, so the next save updates; a failed insert
            // keeps recordId at -1 and leaves the buttons unchanged.
            if (num > 0) {
                workLog.recordId = num;
                workLog.updated = true;
                workLog.submitButton.setEnabled(true);
                workLog.submitButton.setTextColor(Color.BLACK);
                workLog.deleteButton.setEnabled(true);
                workLog.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(workLog, "保存成功！", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(workLog, "保存失败！", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            DbUtil.updateById("t_worklog", workLog.recordId, ht);
            workLog.updated = true;
            workLog.statusLabel.setText ("未提交");
            workLog.submitButton.setEnabled(true);
            workLog.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(workLog, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
