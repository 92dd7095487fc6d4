/*
 * Forwards each click on its view to frmArrearageCollectReport.access$000 for the report it was
 * built with, and does nothing else.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ArrearageQueryClickListener implements View.OnClickListener {
    final frmArrearageCollectReport report;

    ArrearageQueryClickListener(frmArrearageCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        frmArrearageCollectReport.access$000(this.report);
    }
}
