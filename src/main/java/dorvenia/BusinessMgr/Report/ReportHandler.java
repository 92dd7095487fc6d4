/*
 * Applies QueryThread's progress to the report screen on the handler's thread, choosing by
 * msg.what. Code 0 means nothing matched, -1 means counting is done and the detail query has
 * started, and any positive value means report.service holds a finished adapter. It relies on the
 * paging fields and pageInfo that the thread wrote before sending.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 报表句柄
 */
final class ReportHandler extends Handler {
	final frmSaleUserCollectReport report;

	ReportHandler(frmSaleUserCollectReport report) {
		this.report = report;
	}

	@Override
	public final void handleMessage(Message msg) {
		// No adapter was built for the empty case, so a header-only grid is made here. The search
		// button is re-enabled and the progress dialog is closed.
		if (msg.what == 0) {
			ArrayList<Record> records = new ArrayList();
			List<ReportCell> headerCells = new ArrayList();
			for (int i = 0; i < this.report.columnTitles.length; ++i)
				headerCells.add(new ReportCell(report.columnTitles[i],
						this.report.columnWidths[i], -1, 0));

			records.add(new Record(-1, headerCells));
			this.report.service = new GridAdapter(this.report, records,
					this.report.listView);
			this.report.listView.setAdapter(report.service);
			this.report.pageInfoLabel
					.setText(new StringBuilder(String.valueOf(
							report.searchMode == 1 ? "远程记录  " : "手机记录  "))
							.append(report.pageInfo).toString());
			CommonUtil.updatePageButtons(this.report.currentPage,
					this.report.pageCount, this.report.prevButton,
					report.nextButton);

			this.report.searchButton.setEnabled(true);
			this.report.searchButton.setTextColor(Color.BLACK);
			this.report.progressDialog.dismiss();
		} else if (msg.what == -1) {
			this.report.pageInfoLabel
					.setText(new StringBuilder(String.valueOf(
							report.searchMode == 1 ? "远程记录  " : "手机记录  "))
							.append(this.report.pageInfo).toString());
			this.report.progressDialog.setMessage("共"
					+ this.report.pageCount + "页" + this.report.recordCount
					+ "条记录\n正在生成查询结果");
		} else if (msg.what > 0) {
			this.report.listView.setAdapter(this.report.service);
			CommonUtil.updatePageButtons(this.report.currentPage,
					this.report.pageCount, this.report.prevButton,
					this.report.nextButton);
			this.report.searchButton.setEnabled(true);
			this.report.searchButton.setTextColor(Color.BLACK);
			this.report.progressDialog.dismiss();
		}
	}
}
