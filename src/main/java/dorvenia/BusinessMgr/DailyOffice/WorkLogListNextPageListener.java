package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class WorkLogListNextPageListener implements View.OnClickListener {

    WorkLogListNextPageListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    public void onClick(View v) {
        // The page changes before the label is rebuilt, so the label shows the new number.
        // refreshList then fetches that page.
        list.currentPage++;
        list.pageInfoText = list.getString(R.string.listview_pageinfo).replace(
                "recordCount", list.recordCount + "").replace("pageCount",
                list.pageCount + "").replace("currentPage", list.currentPage + "");
        list.pageInfoLabel.setText((list.searchBound ==1 ? "远程记录  " : "手机记录  ") + list.pageInfoText);
        list.refreshList();
    }
}
