/*
 * Shows a yes/no prompt when its view is clicked, asking whether to add a new return on the owning
 * frmOrderReturn. The positive button hands off to AddConfirmOkListener2, and the negative button
 * only closes the dialog.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddConfirmClickListener3 implements View.OnClickListener {
    final frmOrderReturn owner;

    AddConfirmClickListener3(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(owner)
                .setTitle(owner.getString(R.string.promptMsg))
                .setMessage(owner.getString(R.string.addAlert))
                .setPositiveButton(owner.getString(R.string.add), new AddConfirmOkListener2(this))
                .setNegativeButton(owner.getString(R.string.no), null)
                .show();
    }
}
