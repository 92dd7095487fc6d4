/*
 * Moves a frmOrderGatheringList back one page. It decrements currentPage, rebuilds the page label
 * from the listview_pageinfo template, then reloads the list.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PrevPageGatheringListener implements View.OnClickListener {
    final frmOrderGatheringList activity;

    PrevPageGatheringListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // currentPage is lowered first because both the label below and loadList read it.
        this.activity.currentPage--;
        activity.pageInfo = activity.getString(R.string.listview_pageinfo);
        // Each placeholder word in the template is replaced by its number, so on page 2 of 3 the
        // words become "2" and "3".
        activity.pageInfo = activity.pageInfo.replace("recordCount", activity.recordCount + "");
        activity.pageInfo = activity.pageInfo.replace("pageCount", activity.pageCount + "");
        activity.pageInfo = activity.pageInfo.replace("currentPage", activity.currentPage + "");
        // The label prefix depends on searchBound: 1 picks the first string, and any other value
        // picks the second.
        activity.pageInfoLabel.setText((activity.searchBound == 1 ? "远程记录  " : "手机记录  ") + activity.pageInfo);
        activity.loadList();
    }
}
