/*
 * Button handler that passes the click to the form's handleBack method; the clicked view is not
 * used.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class OrderQuoteFormBindListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormBindListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        form.handleBack();
    }
}
