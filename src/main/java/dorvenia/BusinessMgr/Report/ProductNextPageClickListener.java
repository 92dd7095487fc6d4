/*
 * Moves the product report one page forward: it raises currentPage, refreshes the page-info label
 * and reruns the query.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductNextPageClickListener implements View.OnClickListener {
    final frmProductCollectReport report;

    ProductNextPageClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        this.report.currentPage++;
        // recordCount and pageCount keep the values from the last query, and only currentPage
        // changes before the listview_pageinfo placeholders are replaced.
        this.report.pageInfo = this.report.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(this.report.recordCount)).toString()).replace("pageCount", new StringBuilder(String.valueOf(this.report.pageCount)).toString()).replace("currentPage", new StringBuilder(String.valueOf(this.report.currentPage)).toString());
        this.report.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.report.sourceMode == 1 ? "远程记录  " : "手机记录  ")).append(this.report.pageInfo).toString());
        // Runs after currentPage has changed, so ProductQueryThread computes its offset from the
        // new page.
        this.report.startQuery();
    }
}
