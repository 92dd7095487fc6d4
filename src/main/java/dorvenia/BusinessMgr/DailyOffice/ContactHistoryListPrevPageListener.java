package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContactHistoryListPrevPageListener implements View.OnClickListener {

    ContactHistoryListPrevPageListener(frmContactHistoryList form) {
        this.list = form;
    }

    final frmContactHistoryList list;

    public void onClick(View v) {
        // The page is decremented before the label is rebuilt. For example, page 3 becomes 2 and
        // the label shows 2 before refreshList runs.
        list.currentPage--;
        list.pageInfo = list.getString(R.string.listview_pageinfo).replace(
                "recordCount", list.recordCount + "").replace("pageCount",
                list.pageCount + "").replace("currentPage", list.currentPage + "");
        list.pageInfoView.setText((list.searchBound ==1 ? "远程记录  " : "手机记录  ") + list.pageInfo);
        list.refreshList();
    }
}
