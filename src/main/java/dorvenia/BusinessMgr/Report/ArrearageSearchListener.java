/*
 * Opens the shared search-condition window for the arrearage detail report and passes it the
 * current condition values and searchBound. The report then waits for the result under request
 * code 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ArrearageSearchListener implements View.OnClickListener {
    final frmArrearageDetailReport owner;

    ArrearageSearchListener(frmArrearageDetailReport report) {
        owner = report;
    }

//查询条件设置动作
    @Override
    public final void onClick(View view) {
        Intent i = new Intent();
        i.setClass(owner, frmSearchCondition.class);
        // txtColumnNames is a comma-separated list of prompt:column:value entries, where a column
        // part joined with | matches several columns. Each value comes from searchMap and is empty
        // when unset.
        i.putExtra("txtColumnNames", "请填写 单据编号:os.orderCode:"
                +(owner.searchMap.containsKey("os.orderCode")? owner.searchMap.get("os.orderCode").toString():"")
                +",请填写 购买单位或主联系人:company|customerName:"
                +(owner.searchMap.containsKey("company|customerName")? owner.searchMap.get("company|customerName").toString():"")
        );
        i.putExtra("searchBound", owner.searchBound);
        // The chosen conditions come back through the report's onActivityResult with request code
        // 1.
        owner.startActivityForResult(i,1);
    }
}
