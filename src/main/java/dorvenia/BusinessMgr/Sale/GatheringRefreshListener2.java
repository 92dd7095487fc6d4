/*
 * Holds one frmOrderGatheringList so that a click on the bound view reaches the static
 * switchScreen of that same activity instance.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Delegates the click to frmOrderGatheringList.switchScreen.
 */
final class GatheringRefreshListener2 implements View.OnClickListener {
    final frmOrderGatheringList activity;

    GatheringRefreshListener2(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        frmOrderGatheringList.switchScreen(activity);
    }
}
