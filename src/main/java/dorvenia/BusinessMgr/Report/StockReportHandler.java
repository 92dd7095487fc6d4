/*
 * Applies the stock report loader's messages to frmStockReport's UI on the looper of the thread
 * that created the handler. what=0 shows a header-only grid, -1 updates the page label and
 * progress text, and a positive value installs reportAdapter. Both the 0 branch and the positive
 * branch refresh the page buttons, re-enable searchBtn and dismiss the progress dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

// 生成列表，交由主线程处理
final class StockReportHandler extends Handler {
	final frmStockReport innerClass;

	StockReportHandler(frmStockReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 生成表头
			ArrayList<Record> recordList = new ArrayList<Record>();
			List<ReportCell> rc = new ArrayList<ReportCell>();

			// The header is built here because no adapter exists when the result is empty.
			for (int i = 0; i < innerClass.headers.length; i++) {
				rc.add(new ReportCell(innerClass.headers[i], innerClass.colWidths[i], -1, 0));
			}

			recordList.add(new Record(-1, rc));

			innerClass.reportAdapter = new GridAdapter(innerClass, recordList, innerClass.listView);
			// 将Record对象显示于主界面
			innerClass.listView.setAdapter(innerClass.reportAdapter);

			// The label is set in this branch too, so the page text still updates when no -1
			// message has arrived.
			innerClass.pageInfo.setText(  (innerClass.searchBound == 1 ? "远程记录" + "  " : "手机记录" + "  ") +  innerClass.pageInfoText );

			// 修改按钮图片，前一页/下一页
			CommonUtil.updatePageButtons(innerClass.currentPage, innerClass.pageCount, innerClass.preBtn, innerClass.nextBtn);

			// 开启检索按钮
			innerClass.searchBtn.setEnabled(true);
			innerClass.searchBtn.setTextColor(Color.BLACK);

			// 关闭进度条
			innerClass.progressDialog.dismiss();
		} // 生成列表，交由主线程处理
		else if (msg.what == -1) {
			// Sent before the page query, so the dialog shows the counts while the rows load.
			innerClass.pageInfo.setText(  (innerClass.searchBound == 1 ? "远程记录" + "  " : "手机记录" + "  ") +  innerClass.pageInfoText );
			innerClass.progressDialog.setMessage("共" + innerClass.pageCount + "页" + innerClass.recordCount + "条记录\n正在生成查询结果");
		} // 传接收的sql值，本次sql=0，上次sql>0
		else if (msg.what > 0) {
			// 将Record对象显示于主界面
			innerClass.listView.setAdapter(innerClass.reportAdapter);

			// 修改按钮图片，前一页/下一页
			CommonUtil.updatePageButtons(innerClass.currentPage, innerClass.pageCount, innerClass.preBtn, innerClass.nextBtn);

			// 开启检索按钮
			innerClass.searchBtn.setEnabled(true);
			innerClass.searchBtn.setTextColor(Color.BLACK);

			// 关闭进度条
			innerClass.progressDialog.dismiss();
		}
	}
}
