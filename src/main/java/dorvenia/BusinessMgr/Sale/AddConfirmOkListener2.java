/*
 * Runs when the add prompt is accepted: it reaches the form through the click listener's owner
 * field and resets it with frmOrderReturn.newOrder.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class AddConfirmOkListener2 implements DialogInterface.OnClickListener {
    final AddConfirmClickListener3 owner;

    AddConfirmOkListener2(AddConfirmClickListener3 addConfirmClickListener3) {
        owner = addConfirmClickListener3;
    }

    public final void onClick(DialogInterface diag, int i) {
        frmOrderReturn.newOrder(owner.owner);
    }
}
