/*
 * Click listener bound to one arrearage detail report; each click acts on that report through a
 * static screen handler, and the listener keeps no state of its own.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ArrearageScreenListener implements View.OnClickListener {
    final frmArrearageDetailReport owner;

    ArrearageScreenListener(frmArrearageDetailReport report) {
        owner = report;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to the report's static toggleScreen.
        frmArrearageDetailReport.toggleScreen(owner);
    }
}
