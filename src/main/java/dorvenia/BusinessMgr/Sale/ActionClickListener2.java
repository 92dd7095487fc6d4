package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
    final frmLPosSale owner;

    ActionClickListener2( frmLPosSale sale ) {
        this.owner = sale;
    }

    @Override
    public void onClick( View view ) {
        // Delegates the click to scanProduct on the sale screen.
        owner.scanProduct();
    }
}
