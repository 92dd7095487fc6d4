/*
 * Applies query progress to the frmStockPriceList screen on the thread that owns this Handler,
 * chosen by message.what. A value of 0 means an empty result, -1 means the totals are known, and a
 * positive value means the rows are ready. The adapter and page fields must already be set on the
 * activity when each message arrives.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class StockPriceQueryHandler extends Handler {
	final frmStockPriceList activity;

	StockPriceQueryHandler(frmStockPriceList stockPriceList) {
		activity = stockPriceList;
	}

	@Override
	public final void handleMessage(Message message) {
		// Both finishing branches re-enable the search button and close the progress dialog; the
		// -1 branch only updates text.
		if (message.what == 0) {
			activity.listView.setAdapter(activity.adapter);
			activity.pageInfoLabel
					.setText(new StringBuilder(String
							.valueOf(this.activity.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(
							activity.pageInfo).toString());
			CommonUtil.updatePageButtons(activity.currentPage, activity.pageCount, activity.prevButton, activity.nextButton);

			activity.searchButton.setEnabled(true);
			activity.searchButton.setTextColor(Color.BLACK);
			activity.progressDialog.dismiss();
		} else if (message.what == -1) {
			activity.pageInfoLabel
					.setText(new StringBuilder(String
							.valueOf(this.activity.searchBound == 1 ? "远程记录  " : "手机记录  ")).append(
							activity.pageInfo).toString());
			// The dialog reports totals before the rows are shown; for example pageCount 3 and
			// recordCount 45 appear while results are still being built.
			activity.progressDialog.setMessage("共" + activity.pageCount + "页" + activity.recordCount + "条记录"
					+ "\n正在生成查询结果");
		} else if (message.what > 0) {
			// This branch leaves the page label as the -1 branch last set it.
			activity.listView.setAdapter(activity.adapter);
			CommonUtil.updatePageButtons(activity.currentPage, activity.pageCount, activity.prevButton, activity.nextButton);

			activity.searchButton.setEnabled(true);
			activity.searchButton.setTextColor(Color.BLACK);
			activity.progressDialog.dismiss();
		}
	}
}
