package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ClearClickListener2 implements View.OnClickListener {
    final frmLPosReturn owner;

    ClearClickListener2( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick( View v ) {
        // A non-blank hint on the product field marks an entry that is saved before the audit is
        // asked for.
        if ( !owner.productCodeField.getHint().toString().trim().equals("") ) {
            frmLPosReturn.saveCurrentItem(owner);
        }
        frmLPosReturn.confirmAudit(owner);
    }
}
