/*
 * Advances the arrearage report one page when its next button is clicked, refreshing the page
 * caption before asking the report to load that page; all the state it touches lives in the
 * report's fields.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class ArrearageNextPageListener implements View.OnClickListener
{
    ArrearageNextPageListener(frmArrearageCollectReport report)
    {
        this.report = report;
    }
    final frmArrearageCollectReport report;
    public final void onClick(View v)
    {
        report.currentPage = report.currentPage + 1;
        // Replaces the literal placeholder words recordCount, pageCount and currentPage in the
        // template; the counts keep whatever the last load stored.
        report.pageInfo = report.getString(R.string.listview_pageinfo)
                .replace("recordCount", report.recordCount + "")
                .replace("pageCount", report.pageCount + "")
                .replace("currentPage", report.currentPage + "");
        // The prefix follows searchBound, where 1 is labelled remote records and any other value
        // phone records.
        report.pageInfoView.setText((report.searchBound == 1 ? "远程记录  " : "手机记录  ") + report.pageInfo);
        report.loadData();
    }
}
