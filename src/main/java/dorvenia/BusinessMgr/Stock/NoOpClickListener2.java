/*
 * Click handler for the stock-check list screen that does nothing when clicked; it only holds a
 * reference to the screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    final frmStockCheckList owner;

    NoOpClickListener2(final frmStockCheckList frmstockchecklist) {
        owner = frmstockchecklist;
    }

    public final void onClick(final View v) {
        return;
    }
}
