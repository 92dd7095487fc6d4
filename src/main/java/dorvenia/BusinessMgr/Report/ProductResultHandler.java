/*
 * Runs on the UI thread and handles the three kinds of message that ProductQueryThread sends. From
 * fields the thread has already set, it updates the report's grid, page label, paging buttons,
 * search button and progress dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

final class ProductResultHandler extends Handler {
    final frmProductCollectReport report;

    ProductResultHandler(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList<Record> records;
        int i;
        List<ReportCell> cells;
        // what=0 means no records: the thread built no adapter, so a header-only GridAdapter is
        // made here, and the query then ends just as on success.
        if (msg.what == 0) {
            records = new ArrayList<>();
            cells = new ArrayList<>();
            for (i = 0; i < this.report.columnTitles.length; i++) {
                cells.add(new ReportCell(this.report.columnTitles[i], this.report.columnWidths[i], -1, 0));
            }
            records.add(new Record(-1, cells));
            this.report.adapter = new GridAdapter(this.report, records, this.report.listView);
            this.report.listView.setAdapter(this.report.adapter);
            this.report.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.report.sourceMode == 1 ? "远程记录  " : "手机记录  ")).append(this.report.pageInfo).toString());
            CommonUtil.updatePageButtons(this.report.currentPage, this.report.pageCount, this.report.prePageButton, this.report.nextPageButton);
            this.report.searchButton.setEnabled(true);
            this.report.searchButton.setTextColor(Color.BLACK);
            this.report.progressDialog.dismiss();
        } else if (msg.what == -1) {
            this.report.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.report.sourceMode == 1 ? "远程记录  " : "手机记录  ")).append(this.report.pageInfo).toString());
            StringBuilder p0 = new StringBuilder("共");
            p0.append(this.report.pageCount).append("页").append(this.report.recordCount).append("条记录\n").append("正在生成查询结果");
            this.report.progressDialog.setMessage(p0.toString());
        } else if (msg.what > 0) {
            this.report.listView.setAdapter(this.report.adapter);
            CommonUtil.updatePageButtons(this.report.currentPage, this.report.pageCount, this.report.prePageButton, this.report.nextPageButton);
            this.report.searchButton.setEnabled(true);
            this.report.searchButton.setTextColor(Color.BLACK);
            this.report.progressDialog.dismiss();
        }
    }
}
