/*
 * Closes the customer collect report screen by calling finish on the held activity whenever the
 * bound view is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CustomerCloseClickListener implements View.OnClickListener {
    final frmCustomerCollectReport report;

    CustomerCloseClickListener(frmCustomerCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        this.report.finish();
    }
}
