/*
 * Click listener that forwards to frmWorkLog.confirmDelete and keeps no state beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogEditClick implements View.OnClickListener {
    final frmWorkLog owner;

    WorkLogEditClick(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDelete();
    }
}
