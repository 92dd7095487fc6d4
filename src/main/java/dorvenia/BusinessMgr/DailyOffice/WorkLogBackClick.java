/*
 * Back-button listener that forwards to frmWorkLog.closeWithResult, which decides how the form
 * closes.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class WorkLogBackClick implements View.OnClickListener {

    final frmWorkLog owner;

    WorkLogBackClick(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.closeWithResult();
    }
}
