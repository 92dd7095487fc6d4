package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ContactHistoryAddConfirmListener implements DialogInterface.OnClickListener {

    ContactHistoryAddConfirmListener(ContactHistoryAddPrompt form) {
        this.parent = form;
    }

    final ContactHistoryAddPrompt parent;

    /**
     * Positive button of the add prompt. It resets the owning form through resetForNew().
     */
    public void onClick(DialogInterface dialog, int which) {
        frmContactHistory.resetForNew(parent.history);

    }
}
