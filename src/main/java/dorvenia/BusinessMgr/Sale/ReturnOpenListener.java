/*
 * Routes a click on a frmOrderReturn view to the activity's static returns-add handler, passing
 * the same activity instance.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnOpenListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnOpenListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to frmOrderReturn.openReturnsAdd.
        frmOrderReturn.openReturnsAdd(activity);
    }
}
