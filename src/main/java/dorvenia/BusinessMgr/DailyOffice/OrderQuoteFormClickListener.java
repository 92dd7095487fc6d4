package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that hands the click to frmOrderQuote.deleteConfirm. The view is not used.
 */
final class OrderQuoteFormClickListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormClickListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        frmOrderQuote.deleteConfirm(form);
    }
}
