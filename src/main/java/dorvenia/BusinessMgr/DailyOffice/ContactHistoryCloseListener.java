/*
 * Dialog button handler that finishes the frmContactHistory activity it holds, closing the form;
 * it does nothing else.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ContactHistoryCloseListener implements DialogInterface.OnClickListener {

    ContactHistoryCloseListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(DialogInterface dialog, int which) {
        history.finish();

    }
}
