/*
 * Dialog button handler that closes the stock-check edit-list screen by finishing its activity,
 * without saving anything itself.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class CancelEditListener implements DialogInterface.OnClickListener {
    final frmStockCheckEditList owner;

    CancelEditListener(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        owner.finish();
    }
}
