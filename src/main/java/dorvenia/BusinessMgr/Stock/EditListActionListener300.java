/*
 * Back button of the batch-entry screen; it calls the static confirmClose of frmStockCheckEditList
 * with the owning screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

//返回（有未保存的输入时先确认）
final class EditListActionListener300 implements View.OnClickListener {
    final frmStockCheckEditList owner;

    EditListActionListener300(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final View v) {
        frmStockCheckEditList.confirmClose(owner);
    }
}
