/*
 * Click listener that forwards to frmWorkLog.confirmDownload and keeps no state beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogDeleteClick implements View.OnClickListener {
    final frmWorkLog owner;

    WorkLogDeleteClick(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDownload();
    }
}
