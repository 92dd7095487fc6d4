/*
 * Sends a click to the static confirmSave of frmOrderReturn, the same call ReturnTabChangeListener
 * makes for an unsaved order.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnOrientationListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnOrientationListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Save button: delegates to frmOrderReturn.confirmSave.
        frmOrderReturn.confirmSave(activity);
    }
}
