/*
 * Positive-button handler of the add-confirmation dialog; it reaches the form through the click
 * listener that built the dialog and starts a new quote with frmOrderQuote.newOrder.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class AddConfirmOkListener implements DialogInterface.OnClickListener {
    final AddConfirmClickListener clickListener;

    AddConfirmOkListener(AddConfirmClickListener paramAddConfirmClickListener) {
        clickListener = paramAddConfirmClickListener;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        frmOrderQuote.newOrder(clickListener.form);
    }
}
