/*
 * Dialog button handler that closes the quote form by calling finish on it; the dialog and button
 * index are ignored.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class OrderQuoteFinishListener implements DialogInterface.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFinishListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        form.finish();
    }
}
