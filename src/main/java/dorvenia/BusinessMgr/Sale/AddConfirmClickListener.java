/*
 * Asks the user, through a dialog titled from promptMsg on the return screen, whether to add a new
 * order. Only the add button acts, through AddConfirmListener; the no button has a null listener
 * and just closes the dialog.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddConfirmClickListener implements View.OnClickListener {
    final frmLPosReturn owner;

    AddConfirmClickListener( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder( owner )
            .setTitle(owner.getString(R.string.promptMsg))
            .setMessage(owner.getString(R.string.addAlert))
            .setPositiveButton(owner.getString(R.string.add),new AddConfirmListener(this))
            .setNegativeButton(
                owner.getString(R.string.no),
                null
            )
            .show();
    }
}
