/*
 * Moves the stock report one page forward by incrementing currentPage. It refreshes the page-info
 * label, prefixed "远程记录" when searchBound is 1 and "手机记录" otherwise, then calls loadData.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

//下一页
final class StockReportNextPageClickListener implements android.view.View.OnClickListener {

	final frmStockReport report;
    
    StockReportNextPageClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
        
    }

    public final void onClick(View view)
    {
        
    	// There is no upper bound check here. StockReportLoadThread pulls a currentPage above
    	// pageCount back to pageCount.
    	report.currentPage++;
		report.pageInfoText = report.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(report.recordCount)).toString())
              .replace("pageCount", new StringBuilder(String.valueOf(report.pageCount)).toString())
              .replace("currentPage",new StringBuilder(String.valueOf(report.currentPage)).toString());
		// The label is updated before loading, so the new page number shows immediately.
		report.pageInfo.setText(new StringBuilder((report.searchBound == 1) ? "远程记录  ": "手机记录  ").append(report.pageInfoText).toString());
		report.loadData();
        
    }

}
