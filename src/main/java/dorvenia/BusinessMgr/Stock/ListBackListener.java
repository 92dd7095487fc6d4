/*
 * Button handler on the stock-check list screen that calls that screen's openNewCheck.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//添加订单
final class ListBackListener implements View.OnClickListener {
    final frmStockCheckList owner;

    ListBackListener(final frmStockCheckList frmstockchecklist) {
        owner = frmstockchecklist;
    }

    public final void onClick(final View v) {
        owner.openNewCheck();
    }
}
