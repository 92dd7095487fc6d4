package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final frmLPosReturn owner;

    RefreshClickListener( frmLPosReturn owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        // Delegates the click to openEditList on the return screen.
        frmLPosReturn.openEditList(owner);
    }
}
