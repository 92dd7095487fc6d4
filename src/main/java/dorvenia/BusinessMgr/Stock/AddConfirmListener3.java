/*
 * Click handler that asks, in a dialog whose title, message and buttons all come from string
 * resources, whether to start a new stock-check order; only the positive button does anything.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddConfirmListener3 implements View.OnClickListener {
    final frmStockCheck owner;

    AddConfirmListener3(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final View v) {
        // The negative button has a null listener, so choosing it only dismisses the dialog and
        // leaves the form as it is.
        new AlertDialog.Builder(owner).setTitle(
                owner.getString(R.string.promptMsg)).setMessage(
                owner.getString(R.string.addAlert)).setPositiveButton(
                owner.getString(R.string.add), new AddConfirmYesListener(this))
                .setNegativeButton(owner.getString(R.string.no), null).show();
    }
}
