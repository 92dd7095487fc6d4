/*
 * Click listener that forwards to frmWorkLog.confirmSubmit and keeps no state beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogSaveClick implements View.OnClickListener {

    final frmWorkLog owner;

    WorkLogSaveClick(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmSubmit();
    }
}
