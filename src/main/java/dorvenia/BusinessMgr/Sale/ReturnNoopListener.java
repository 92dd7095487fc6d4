/*
 * Click handler for a frmOrderReturn screen whose onClick body is empty, so a click on the bound
 * view has no effect.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnNoopListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnNoopListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
