/*
 * Click listener that forwards to frmWorkLog.confirmSave and keeps no state beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogSubmitClick implements View.OnClickListener {

    final frmWorkLog owner;

    WorkLogSubmitClick(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmSave();
    }
}
