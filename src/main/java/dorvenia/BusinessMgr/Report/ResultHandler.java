/*
 * Applies the messages PageLoader posts for the sale detail report: what 0 shows an empty grid, -1
 * shows the counts in the progress dialog, and any positive value attaches the adapter the loader
 * built. Both final outcomes refresh the page buttons, re-enable the search button and dismiss the
 * progress dialog, so a query must have shown that dialog first.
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
 * 输出结果的消息异步处理器
 *
 */
final class ResultHandler extends Handler
{
    ResultHandler(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    public final void handleMessage(Message msg) {

        // Negative values other than -1 fall through every branch and are ignored.
        if (msg.what == 0)
        {
            // Builds the title row the same way PageLoader does, so an empty result still shows
            // the column titles.
            ArrayList<Record> tmp = new ArrayList<Record>();
            // 添加标题行
            List<ReportCell> tmpCell = new ArrayList<ReportCell>();
            for (int i = 0; i < bill.columnTitles.length; i++) {
                tmpCell.add(new ReportCell(bill.columnTitles[i],
                        bill.columnWidths[i], -1, 0));
            }
            tmp.add(new Record(-1, tmpCell));
            bill.adapter = new GridAdapter(bill, tmp,
                    bill.listView);
            bill.listView.setAdapter(bill.adapter);
            bill.pageInfoLabel.setText((bill.searchMode == 1 ? "远程记录  " : "手机记录  ") + bill.pageInfo);
            // The current page and page count decide how CommonUtil.updatePageButtons sets the
            // previous and next buttons.
            CommonUtil.updatePageButtons(bill.currentPage, bill.pageCount,
                    bill.prevButton, bill.nextButton);
            bill.searchButton.setEnabled(true);
            bill.searchButton.setTextColor(Color.BLACK);
            bill.progressDialog.dismiss();
        }
        else if (msg.what == -1)    //表示数据正在读取
        {
            bill.pageInfoLabel.setText((bill.searchMode == 1 ? "远程记录  " : "手机记录  ") + bill.pageInfo);
            // PageLoader wrote these counts before sending -1, so they already describe the
            // running query.
            bill.progressDialog.setMessage("共" + bill.pageCount + "页" + bill.recordCount + "条记录\n" +
                    "正在生成查询结果");
        }
        else if (msg.what > 0)      //数据读取完成
        {
            bill.listView.setAdapter(bill.adapter);
            CommonUtil.updatePageButtons(bill.currentPage, bill.pageCount,
                    bill.prevButton, bill.nextButton);
            bill.searchButton.setEnabled(true);
            bill.searchButton.setTextColor(Color.BLACK);
            bill.progressDialog.dismiss();
        }
    }
}
