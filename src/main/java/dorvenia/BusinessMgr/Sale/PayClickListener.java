package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    final frmLPosSale owner;

    PayClickListener( frmLPosSale owner ) { this.owner = owner; }

    @Override
    public void onClick( View v )
    {
        // Delegates the click to scanCustomer on the sale screen.
        owner.scanCustomer();
    }
}
