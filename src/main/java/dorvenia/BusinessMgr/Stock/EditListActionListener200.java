/*
 * Save button of the batch-entry screen; it calls the static confirmSave of frmStockCheckEditList
 * with the owning screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//保存盘点明细
final class EditListActionListener200 implements View.OnClickListener {
    final frmStockCheckEditList owner;

    EditListActionListener200(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final View v) {
        frmStockCheckEditList.confirmSave(owner);
    }
}
