/*
 * Click listener holding a frmContactHistoryList reference; its onClick body is empty, so clicks
 * have no effect.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class ContactHistoryListPlaceholderListener implements View.OnClickListener {

    ContactHistoryListPlaceholderListener(frmContactHistoryList form) {
        this.list = form;
    }

    final frmContactHistoryList list;

    public void onClick(View v) {
    }
}
