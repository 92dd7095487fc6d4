/*
 * Passes any click straight to the static frmOrderReturn.confirmDelete with the owning form; no
 * work is done here.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class OrderActionClickListener implements View.OnClickListener {
    final frmOrderReturn owner;

    OrderActionClickListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        frmOrderReturn.confirmDelete(owner);
    }
}
