/*
 * Click listener for the quote form whose onClick does nothing, so a click has no effect.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class OrderQuoteFormNoOpListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormNoOpListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
    }
}
