package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuote.downloadConfirm. The view is not used.
 */
final class OrderQuoteFormActionListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormActionListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        frmOrderQuote.downloadConfirm(form);
    }
}
