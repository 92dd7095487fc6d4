/*
 * Closes the owning return form by calling finish on it when the dialog button this listener is
 * attached to is pressed.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class ExitOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    ExitOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        owner.finish();
    }
}
