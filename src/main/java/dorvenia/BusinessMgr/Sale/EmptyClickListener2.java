/*
 * Click listener tied to an order-gathering list screen. Its handler ignores every click and never
 * reads the stored owner.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
    EmptyClickListener2(frmOrderGatheringList frmordergatheringlist) {
        super();
        owner = frmordergatheringlist;
    }

    @Override
    public final void onClick(View view) {
    }

    final frmOrderGatheringList owner;
}
