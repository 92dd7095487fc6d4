/*
 * Moves the sale detail bill to the next page: increments currentPage, rebuilds the caption from
 * the template and starts a new query for that page.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class SaleNextPageListener implements View.OnClickListener
{
    SaleNextPageListener(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    @Override
    public final void onClick(View v) {
        bill.currentPage = bill.currentPage + 1;
        bill.pageInfo = bill.getString(R.string.listview_pageinfo)
                .replace("recordCount", bill.recordCount + "")
                .replace("pageCount", bill.pageCount + "")
                .replace("currentPage", bill.currentPage + "");
        bill.pageInfoLabel.setText((bill.searchMode ==
            1 ? "远程记录  " : "手机记录  ") + bill.pageInfo);
        // PageLoader keeps the nonzero currentPage set here and uses it for the query offset,
        // while recomputing the counts.
        bill.startQuery();
    }
}
