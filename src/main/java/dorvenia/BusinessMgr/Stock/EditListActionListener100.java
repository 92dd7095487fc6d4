/*
 * Button handler on the stock-check edit-list screen that hands off to that screen's static
 * toggleScreen, passing the screen itself.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class EditListActionListener100 implements View.OnClickListener {
    final frmStockCheckEditList owner;

    EditListActionListener100(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final View v) {
        frmStockCheckEditList.toggleScreen(owner);
    }
}
