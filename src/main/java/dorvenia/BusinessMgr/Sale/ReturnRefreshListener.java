/*
 * On click, calls confirmExit on its frmOrderReturn, the same call that ReturnCloseListener makes.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnRefreshListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnRefreshListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmExit();
    }
}
