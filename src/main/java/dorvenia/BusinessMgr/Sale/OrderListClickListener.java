package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards every click to addOrder; the clicked view is not used.
 */
final class OrderListClickListener implements View.OnClickListener {
    OrderListClickListener(frmOrderGatheringList frmordergatheringlist) {
        super();
        owner = frmordergatheringlist;
    }

    @Override
    public final void onClick(View view) {
        owner.addOrder();
    }

    final frmOrderGatheringList owner;
}
