/*
 * Applies the loader's results on the thread that owns this Handler, switching on msg.what. A
 * value of 0 shows a header-only grid, -1 shows record and page counts while loading, and any
 * positive value attaches the adapter the loader already built. Both finishing branches refresh
 * the page buttons, re-enable the search button and dismiss the progress dialog.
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
 * The no-argument Handler constructor binds to the Looper of the creating thread, so this must be
 * built on the UI thread for its view updates to be allowed.
 */
final class ReportMessageHandler extends Handler {
		
	final frmSaleCollectReport report;

	ReportMessageHandler(frmSaleCollectReport report){
		super();
		this.report = report;
	}

    @Override
    public final void handleMessage(Message msg)
    {
        if(msg.what == 0)
        {
            ArrayList<Record> listData = new ArrayList<Record>();

            // 标题
            List<ReportCell> row0 = new ArrayList<ReportCell>();
            for(int i = 0;i<report.columnTitles.length; i++){
                row0.add(new ReportCell(report.columnTitles[i], report.columnWidths[i], -1, 0));
            }
            // The loader builds no adapter when there are no rows, so the header row is rebuilt
            // here from columnTitles and columnWidths.
            listData.add(new Record(-1, row0));

            // 创建 空白 列表
            report.adapter = new GridAdapter(report,listData,report.listView);
            report.listView.setAdapter(report.adapter);

            // 空列表 标题
            report.pageInfoLabel.setText((report.searchMode == 1 ? "远程记录  " : "手机记录  ") + report.pageInfo);
            CommonUtil.updatePageButtons(report.currentPage, report.pageCount, report.prevButton, report.nextButton);

            report.searchButton.setEnabled(true);
            report.searchButton.setTextColor(Color.BLACK);

            report.progressDialog.dismiss();
        }
        else if(msg.what == -1)
        {
            // 显示标题
            // 查询、显示进度对话框
            report.pageInfoLabel.setText((report.searchMode == 1 ? "远程记录  " : "手机记录  ") + report.pageInfo);
            // The dialog stays open on this branch. Only a 0 or a positive message dismisses it.
            report.progressDialog.setMessage("共"+report.pageCount+"页"+report.recordCount+"条记录\n"+"正在生成查询结果");
        }
        else if(msg.what > 0)
        {
            // 显示列表
            report.listView.setAdapter(report.adapter);

		    // 更新当前页显示
		    CommonUtil.updatePageButtons(report.currentPage, report.pageCount, report.prevButton, report.nextButton);

		    // 更新 查询按钮 的状态为 可点击
		    report.searchButton.setEnabled(true);
		    report.searchButton.setTextColor(Color.BLACK);
		    
		    // 取消 提示框
            report.progressDialog.dismiss();
        }
    }
}
