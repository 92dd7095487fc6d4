package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final frmLPosReturn owner;

    ActionClickListener( frmLPosReturn owner ) { this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        // Delegates the click to performAction on the return screen.
        owner.performAction();
    }
}
