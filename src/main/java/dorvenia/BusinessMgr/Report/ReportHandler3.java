/*
 * Applies LoadReportThread's messages on the handler's thread: 0 shows a header-only grid, -1
 * updates the page info and progress text, and a positive record count attaches the thread's
 * adapter. The 0 and positive branches also refresh the paging buttons, re-enable the search
 * button and close the progress dialog, ending the load; any other negative value is ignored.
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
 * 更新查询界面
 */
final class ReportHandler3 extends Handler
{
	final frmCustomerCollectReport report;
	ReportHandler3(frmCustomerCollectReport report)
	{
		this.report = report;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			ArrayList<Record> result = new ArrayList<Record>();
			List<ReportCell> rowList = new ArrayList<ReportCell>();
			// 显示列表头
			for (int i = 0; i < report.columnTitles.length; i++)
			{
				rowList.add(new ReportCell(report.columnTitles[i],
						report.columnWidths[i], -1, 0));
			}
			result.add(new Record(-1, rowList));
			// The thread builds no adapter when there are no records, so the header row is rebuilt
			// here to clear any earlier results.
			report.adapter = new GridAdapter(report, result, report.listView);
			report.listView.setAdapter(report.adapter);
			// 显示记录数、页数、当前页
			report.pageInfoLabel
					.setText((report.sourceMode == 1 ? "远程记录  "
							: "手机记录  ")
							+ report.pageInfo);
			CommonUtil.updatePageButtons(report.currentPage, report.pageCount,
					report.prePageButton, report.nextPageButton);
			// 激活查询按钮
			report.searchButton.setEnabled(true);
			report.searchButton.setTextColor(Color.BLACK);
			// 关闭对话框
			report.progressDialog.dismiss();
		}
		else if (msg.what == -1)
		{
			// 显示记录数、页数、当前页并变更提示语
			report.pageInfoLabel
					.setText((report.sourceMode == 1 ? "远程记录  "
							: "手机记录  ")
							+ report.pageInfo);
			// Shows page and record counts while the rows are still being generated; the dialog
			// stays open.
			report.progressDialog.setMessage("共" + report.pageCount
					+ "页" + report.recordCount + "条记录\n正在生成查询结果");
		}
		else if (msg.what > 0)
		{
			// Uses the adapter the thread stored in report.adapter just before sending this
			// message.
			report.listView.setAdapter(report.adapter);
			CommonUtil.updatePageButtons(report.currentPage, report.pageCount,
					report.prePageButton, report.nextPageButton);
			// 激活查询按钮
			report.searchButton.setEnabled(true);
			report.searchButton.setTextColor(Color.BLACK);
			// 关闭对话框
			report.progressDialog.dismiss();
		}
	}
}
