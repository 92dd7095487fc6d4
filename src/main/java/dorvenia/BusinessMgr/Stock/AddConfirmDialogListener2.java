/*
 * Positive-button handler for the add-confirmation dialog that AddConfirmClickListener builds. It
 * clears the stock form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class AddConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final AddConfirmClickListener parentListener;

    AddConfirmDialogListener2(AddConfirmClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The form is reached through the parent listener's activity field, so the dialog and the
        // button share one frmStock.
        frmStock.resetForm(this.parentListener.activity);
    }
}
