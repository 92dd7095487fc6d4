/*
 * Hands each click to the static frmCustomerCollectReport.switchScreenOrientation, passing the
 * report this listener was built with.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CustomerQueryClickListener implements View.OnClickListener {
    final frmCustomerCollectReport report;

    CustomerQueryClickListener(frmCustomerCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        frmCustomerCollectReport.switchScreenOrientation(this.report);
    }
}
