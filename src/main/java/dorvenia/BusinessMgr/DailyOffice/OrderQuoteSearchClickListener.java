/*
 * Opens frmSearchCondition with the quote list's current search terms filled in, under request
 * code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class OrderQuoteSearchClickListener implements View.OnClickListener {
    final frmOrderQuoteList list;

    OrderQuoteSearchClickListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(list, frmSearchCondition.class);
        // A key missing from searchTerms gives an empty string instead of a toString call on null.
        String str1 = list.searchTerms.containsKey("orderCode")
                ? list.searchTerms.get("orderCode").toString() : "";
        String str2 = list.searchTerms.containsKey("company|customerName")
                ? list.searchTerms.get("company|customerName").toString() : "";
        // Each comma-separated entry has the form prompt:column:value; the second entry uses the
        // key company|customerName as its column part.
        localIntent.putExtra("txtColumnNames", "请填写 单据编号:orderCode:" + str1
                + ",请填写 询价单位或主联系人:company|customerName:" + str2);
        // searchBound is passed along unchanged.
        localIntent.putExtra("searchBound", list.searchBound);
        list.startActivityForResult(localIntent, 2);
    }
}
