/*
 * Applies report-loading results to the frmStorageSaleCollection screen, branching on
 * message.what. A 0 shows a grid holding only the header row, and -1 refreshes the page label and
 * progress text with the page and record counts. A positive value attaches the reportAdapter the
 * activity already built. The 0 and positive branches both refresh the paging buttons, re-enable
 * search and dismiss the progress dialog, so every load should end with one of them.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

final class ReportMessageHandler2 extends Handler {
    final frmStorageSaleCollection activity;

    ReportMessageHandler2(frmStorageSaleCollection frmstoragesalecollection) {
        // The no-argument Handler constructor binds to the creating thread's looper, so it must be
        // built on the UI thread for these view updates to be allowed.
        super();
        activity = frmstoragesalecollection;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 0) {
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            // headers and colWidths are read in parallel, so colWidths must be at least as long as
            // headers.
            for(int i = 0; i < activity.headers.length; i++)
                arraylist1.add(new ReportCell(activity.headers[i], activity.colWidths[i], -1, 0));

            arraylist.add(new Record(-1, arraylist1));
            activity.reportAdapter = new GridAdapter(activity, arraylist, activity.listView);
            activity.listView.setAdapter(activity.reportAdapter);
            activity.pageInfo.setText((new StringBuilder(String.valueOf(activity.searchBound == 1 ? "\u8FDC\u7A0B\u8BB0\u5F55  " : "\u624B\u673A\u8BB0\u5F55  "))).append(activity.pageInfoText).toString());
            CommonUtil.updatePageButtons(activity.currentPage, activity.pageCount, activity.preBtn, activity.nextBtn);
            activity.searchBtn.setEnabled(true);
            activity.searchBtn.setTextColor(Color.BLACK);
            activity.progressDialog.dismiss();
        } else
        if(message.what == -1) {
            activity.pageInfo.setText((new StringBuilder(String.valueOf(activity.searchBound == 1 ? "\u8FDC\u7A0B\u8BB0\u5F55  " : "\u624B\u673A\u8BB0\u5F55  "))).append(activity.pageInfoText).toString());
            // Only the dialog text changes here; the dialog stays open for a later 0 or positive
            // message.
            activity.progressDialog.setMessage((new StringBuilder("\u5171")).append(activity.pageCount).append("\u9875").append(activity.recordCount).append("\u6761\u8BB0\u5F55\n\u6B63\u5728\u751F\u6210\u67E5\u8BE2\u7ED3\u679C").toString());
        } else
        if(message.what > 0) {
            // reportAdapter is not built here; this branch expects the activity to have assigned
            // it before posting.
            activity.listView.setAdapter(activity.reportAdapter);
            CommonUtil.updatePageButtons(activity.currentPage, activity.pageCount, activity.preBtn, activity.nextBtn);
            activity.searchBtn.setEnabled(true);
            activity.searchBtn.setTextColor(Color.BLACK);
            activity.progressDialog.dismiss();
        }
    }
}
