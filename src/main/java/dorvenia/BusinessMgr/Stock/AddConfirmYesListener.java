/*
 * Positive-button handler for the new-order prompt: it reaches the stock-check screen through its
 * owning click listener and resets that screen for a new order.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class AddConfirmYesListener implements DialogInterface.OnClickListener {
    final AddConfirmListener3 owner;

    AddConfirmYesListener(final AddConfirmListener3 addconfirmlistener3) {
        owner = addconfirmlistener3;
    }

    public final void onClick(final DialogInterface dialog,
                              final int which) {
        frmStockCheck.resetForNew(owner.owner);
    }
}
