/*
 * On click, calls confirmExit on its frmOrderReturn, so the activity decides how leaving proceeds.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnCloseListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnCloseListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmExit();
    }
}
