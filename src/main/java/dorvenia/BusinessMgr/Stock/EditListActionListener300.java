package dorvenia.BusinessMgr.Stock;

import android.view.View;

//执行审核
final class EditListActionListener300 implements View.OnClickListener {
    final frmStockCheckEditList owner;

    EditListActionListener300(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final View v) {
        frmStockCheckEditList.confirmClose(owner);
    }
}
