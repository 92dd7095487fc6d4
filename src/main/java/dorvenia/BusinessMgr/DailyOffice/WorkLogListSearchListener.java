/*
 * Opens the search condition screen for the work log list under request code 2, passing the list's
 * current search bound.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class WorkLogListSearchListener implements View.OnClickListener {

    WorkLogListSearchListener(frmWorkLogList form) {
        this.list = form;
    }

    final frmWorkLogList list;

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(list, frmSearchCondition.class);
        // The txtColumnNames extra carries a prompt, the sureName column and its current filter
        // value, left empty when no sureName condition exists yet.
        intent.putExtra(
                "txtColumnNames",
                "请填写 记录人员:sureName:"
                        + (list.searchConditions.containsKey("sureName") ? list.searchConditions
                        .get("sureName").toString() : ""));
        intent.putExtra("searchBound", list.searchBound);
        list.startActivityForResult(intent, 2);
    }
}
