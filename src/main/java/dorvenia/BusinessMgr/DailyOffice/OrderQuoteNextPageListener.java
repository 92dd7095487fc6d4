/*
 * Next-page button handler for the quote list: it raises the page number, rebuilds the page label
 * and reloads the list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

final class OrderQuoteNextPageListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteNextPageListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    /**
     * Goes forward one page. currentPage changes first so that both the label and loadList use the
     * new value.
     */
    public final void onClick(View paramView) {
        list.currentPage++;
        // The recordCount, pageCount and currentPage tokens in the listview_pageinfo resource are
        // replaced by the list's values; with currentPage going from 2 to 3, the label shows 3.
        list.pageInfo = list
                .getString(R.string.listview_pageinfo).replace("recordCount",
                        "" + list.recordCount)
                .replace("pageCount", list.pageCount + "")
                .replace("currentPage", list.currentPage + "");
        TextView localTextView = list.pageInfoLabel;
        StringBuilder localStringBuilder = new StringBuilder();
        String str;
        // A searchBound of 1 gives the remote-records prefix; any other value gives the
        // phone-records prefix.
        if (list.searchBound == 1)
            str = "远程记录  ";
        else
            str = "手机记录  ";
        localTextView.setText(localStringBuilder.append(str)
                .append(list.pageInfo).toString());
        list.loadList();
    }
}
