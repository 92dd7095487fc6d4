/*
 * Saves the contact form's fields to t_contact_history when the save dialog's button is pressed.
 * It builds one column map from the form's widgets and the current user and company, then inserts
 * or updates depending on contactId. Afterwards it adjusts the form's buttons, state label and
 * changed flag so later actions see the saved record.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class ContactHistorySaveListener implements DialogInterface.OnClickListener {

    ContactHistorySaveListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(DialogInterface dialog, int which) {
        // Hashtable rejects null values, so a null user name, login id or company code here would
        // throw before anything is written.
        Hashtable<String, Object> ht = new Hashtable<String, Object>();
        ht.put("contactId", 1);
        ht.put("customerId", history.customerId);
        // The type column stores "call" when the call radio button is checked and "sms" in every
        // other case.
        ht.put("type",  (history.callRadio.isChecked() ? "call" : "sms"));
        ht.put("contactTime", CommonUtil.getCurrentDateTime());
        ht.put("title", history.titleText.getText().toString().trim());
        ht.put("content", history.contentText.getText().toString().trim());
        ht.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        ht.put("lastModifyUser", history.app.getSureName());
        ht.put("orgId", PublicVariable.getCompanyCode());
        ht.put("isVisible", 1);
        ht.put("createUserId", PublicVariable.getLoginUserId());
        ht.put("isEnabled", 0);
        ht.put("duration", 0);

        // -1 means the record has not been inserted yet
        if (history.contactId == -1) {
            int num = DbUtil.insert(history.app, "t_contact_history", ht);
            // A positive insert result becomes contactId, so the next save updates instead.
            // Otherwise contactId stays -1 and the buttons stay unchanged.
            if (num > 0) {
                history.contactId = num;
                history.changed = true;
                // Submit and delete are enabled only after an insert succeeds, so those actions
                // have a stored row id to work on.
                history.submitButton.setEnabled(true);
                history.submitButton.setTextColor(Color.BLACK);
                history.deleteButton.setEnabled(true);
                history.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(history, "保存成功！", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(history, "保存失败！", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // An update writes the same map, then resets the state label to "not submitted" and
            // re-enables submit; the delete button is left as it was.
            DbUtil.updateById("t_contact_history", history.contactId, ht);
            history.changed = true;
            history.stateLabel.setText ("未提交");
            history.submitButton.setEnabled(true);
            history.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(history, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
