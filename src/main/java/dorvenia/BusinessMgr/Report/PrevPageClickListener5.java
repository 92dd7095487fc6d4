/*
 * Moves the activity back one page by decrementing the shared currentPage. It then rebuilds the
 * page label from recordCount, pageCount and currentPage, and has the activity reload.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PrevPageClickListener5 implements android.view.View.OnClickListener {

    final frmStorageSaleCollection activity;

    PrevPageClickListener5(frmStorageSaleCollection frmstoragesalecollection)
    {
        super();
        activity = frmstoragesalecollection;
    }

    @Override
    public final void onClick(View view)
    {
        activity.currentPage--;
        // The placeholder words recordCount, pageCount and currentPage in the listview_pageinfo
        // resource are replaced with the current values.
        activity.pageInfoText = activity.getString(R.string.listview_pageinfo).replace("recordCount", (new StringBuilder(String.valueOf(activity.recordCount))).toString()).replace("pageCount", (new StringBuilder(String.valueOf(activity.pageCount))).toString()).replace("currentPage", (new StringBuilder(String.valueOf(activity.currentPage))).toString());
        // The prefix label is chosen by whether searchBound is 1.
        activity.pageInfo.setText((new StringBuilder(String.valueOf(activity.searchBound == 1 ? "\u8FDC\u7A0B\u8BB0\u5F55  " : "\u624B\u673A\u8BB0\u5F55  "))).append(activity.pageInfoText).toString());
        // loadData reads currentPage, so the decrement must come before this call.
        activity.loadData();
    }
}
