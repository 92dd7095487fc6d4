package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ContactHistoryDeleteListener implements DialogInterface.OnClickListener {

    ContactHistoryDeleteListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(DialogInterface dialog, int which) {
        // Unlike the work log delete, the form stays open and is reset with resetForNew() after
        // changed is set.
        DbUtil.deleteById("t_contact_history", history.contactId);
        Toast.makeText(history, "删除成功！", Toast.LENGTH_LONG).show();
        history.changed = true;
        frmContactHistory.resetForNew(history);
    }
}
