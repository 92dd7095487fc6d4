/*
 * Runs on the UI thread and applies the states that ReturnDetailLoader posts. Code 0 means no
 * records, -1 means the count is known and rows are being built, and a positive code means the
 * adapter is ready. Both end states update the page buttons, re-enable the search button and
 * dismiss the progress dialog.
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
 * 退货查询消息处理
 *
 */
final class ReturnDetailHandler extends Handler {
	private final frmReturnDetailReport	returnReport;
	ReturnDetailHandler(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void handleMessage(Message msg) {
		// With no records, a grid holding only the header row is built here, so the column titles
		// still show.
		if(msg.what==0){
			ArrayList<Record> data=new ArrayList<Record>();
			List<ReportCell> rowHeaderDataList = new ArrayList<ReportCell>();//表头行对象
			for(int i=0;i<returnReport.columnTitles.length;i++){//创建表头
				ReportCell headerCell=new ReportCell(returnReport.columnTitles[i], returnReport.columnWidths[i],-1,0);
				rowHeaderDataList.add(headerCell);
			}
			data.add(new Record(-1,rowHeaderDataList));
			returnReport.adapter=new GridAdapter(returnReport, data,returnReport.listView);
			returnReport.listView.setAdapter(returnReport.adapter);
			returnReport.pageInfoLabel.setText((returnReport.searchMode==1?"远程记录  ":"手机记录  ")+returnReport.pageInfo);
			// Page buttons are updated from the currentPage and pageCount values that the loader
			// left on the report.
			CommonUtil.updatePageButtons(returnReport.currentPage, returnReport.pageCount, returnReport.prevButton, returnReport.nextButton);
			returnReport.searchButton.setEnabled(true);
			returnReport.searchButton.setTextColor(Color.BLACK);
			returnReport.progressDialog.dismiss();
		}
		else if(msg.what==-1){
			returnReport.pageInfoLabel.setText((returnReport.searchMode==1?"远程记录  ":"手机记录  ")+returnReport.pageInfo);
			returnReport.progressDialog.setMessage("共"+returnReport.pageCount+"页"+returnReport.recordCount+"条记录\n正在生成查询结果");
		}
		else if(msg.what>0){
			// The loader thread already built the adapter, so this branch only attaches it to the
			// list.
			returnReport.listView.setAdapter(returnReport.adapter);
			CommonUtil.updatePageButtons(returnReport.currentPage, returnReport.pageCount, returnReport.prevButton, returnReport.nextButton);
			returnReport.searchButton.setEnabled(true);
			returnReport.searchButton.setTextColor(Color.BLACK);
			returnReport.progressDialog.dismiss();
		}
	}
}
