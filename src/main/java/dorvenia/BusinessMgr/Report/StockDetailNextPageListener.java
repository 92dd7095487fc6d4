/*
 * Moves to the next page, rebuilds pageInfo from the listview_pageinfo template by replacing its
 * recordCount, pageCount and currentPage placeholders, and shows it with a remote or local prefix
 * chosen by searchBound. It then reruns the query through startQuery, which reloads the page at
 * the new offset.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

// 下一页
final class StockDetailNextPageListener implements View.OnClickListener {
	final frmStockDetailReport innerClass;

	StockDetailNextPageListener(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void onClick(View v) {
		// 开始换页操作
		innerClass.currentPage++;

		// 改变提示信息
		innerClass.pageInfo = innerClass.getString(R.string.listview_pageinfo);
		innerClass.pageInfo = innerClass.pageInfo.replace("recordCount", String.valueOf(innerClass.recordCount));
		innerClass.pageInfo = innerClass.pageInfo.replace("pageCount", String.valueOf(innerClass.pageCount));
		innerClass.pageInfo = innerClass.pageInfo.replace("currentPage", String.valueOf(innerClass.currentPage));
		// The label is updated right away, before the reload, so the new page number shows while
		// the query runs.
		innerClass.pageInfoLabel.setText(  (innerClass.searchBound == 1 ? "远程记录" + "  " : "手机记录" + "  ") +  innerClass.pageInfo   );

		// 加载查询结果
		innerClass.startQuery();
	}
}
