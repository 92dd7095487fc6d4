/*
 * Routes a click on a frmOrderReturn view to the activity's static confirmPrint, passing the same
 * activity instance.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnSaveClickListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnSaveClickListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to frmOrderReturn.confirmPrint.
        frmOrderReturn.confirmPrint(activity);
    }
}
