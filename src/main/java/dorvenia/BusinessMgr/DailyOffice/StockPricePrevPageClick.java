/*
 * Moves the stock price list one page back. currentPage is decreased, and the page text is rebuilt
 * and shown with a prefix chosen by searchBound. Only then is queryData called, so the label shows
 * the new page number before any reload.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class StockPricePrevPageClick implements View.OnClickListener {
    final frmStockPriceList owner;

    StockPricePrevPageClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentPage = owner.currentPage - 1;
        owner.pageInfo = owner.getString(R.string.listview_pageinfo)
                .replace("recordCount", owner.recordCount + "")
                .replace("pageCount", owner.pageCount + "")
                .replace("currentPage", owner.currentPage + "");
        owner.pageInfoLabel.setText((owner.searchBound == 1 ? "远程记录  " : "手机记录  ")
                + owner.pageInfo);
        owner.queryData();
    }
}
