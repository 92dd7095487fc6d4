/*
 * Closes the frmOrderGatheringList it was built with by calling finish on that activity when the
 * bound view is clicked.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class GatheringCloseListener implements View.OnClickListener {
    final frmOrderGatheringList activity;

    GatheringCloseListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
