package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final frmLPosReturn owner;

    ConfirmClickListener( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick( View v ) {
        // a pending product entry is saved before confirming
        if ( !owner.productCodeField.getHint().toString().trim().equals("") )
        {
            frmLPosReturn.saveCurrentItem(owner);
        }
        // confirmSubmit runs in every case, whether or not an entry was saved first.
        frmLPosReturn.confirmSubmit(owner);
    }
}
