/*
 * Closes the product collect report screen by calling finish on the held activity whenever the
 * bound view is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ProductCloseClickListener implements View.OnClickListener {
    final frmProductCollectReport report;

    ProductCloseClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        this.report.finish();
    }
}
