/*
 * Routes a click on a frmOrderReturn view to the activity's static edit-list handler, passing the
 * same activity instance.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnClickListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to frmOrderReturn.openEditList.
        frmOrderReturn.openEditList(activity);
    }
}
