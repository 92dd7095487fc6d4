/*
 * Hands each click to the static frmProductCollectReport.switchScreenOrientation, passing the
 * report this listener was built with.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ProductQueryClickListener implements View.OnClickListener {
    final frmProductCollectReport report;

    ProductQueryClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        frmProductCollectReport.switchScreenOrientation(this.report);
    }
}
