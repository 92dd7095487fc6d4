/*
 * Handles the add button of that prompt by reaching the return screen through the parent click
 * listener and calling frmLPosReturn.startNewOrder on it.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class AddConfirmListener implements DialogInterface.OnClickListener {
    final AddConfirmClickListener parent;

    AddConfirmListener( AddConfirmClickListener parent ) {
        this.parent = parent;
    }

    @Override
    public void onClick( DialogInterface dialog, int id )
    {
        frmLPosReturn.startNewOrder(parent.owner);
    }
}
