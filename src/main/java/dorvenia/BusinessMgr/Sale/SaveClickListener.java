/*
 * Passes the save button click to discardEmptyOrder on the sale screen.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final frmLPosSale owner;

    SaveClickListener( frmLPosSale owner ) { this.owner = owner; }

    @Override
    public void onClick( View v ) {
        owner.discardEmptyOrder();
    }
}
