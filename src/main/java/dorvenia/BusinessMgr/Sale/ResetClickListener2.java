package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
    final frmLPosReturn owner;

    ResetClickListener2( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick( View v ) {
        // Delegates the click to confirmPrint on the return screen.
        frmLPosReturn.confirmPrint(owner);
    }
}
