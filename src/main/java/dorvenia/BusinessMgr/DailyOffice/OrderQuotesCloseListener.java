/*
 * Dialog button handler that closes the frmOrderQuotes screen by calling finish on it; the dialog
 * and button index are ignored.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class OrderQuotesCloseListener implements DialogInterface.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesCloseListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        quotes.finish();
    }
}
