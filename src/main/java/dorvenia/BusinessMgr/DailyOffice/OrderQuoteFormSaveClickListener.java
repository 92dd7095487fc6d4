package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Save button handler that hands the click to frmOrderQuote.saveCheck. The view is not used.
 */
final class OrderQuoteFormSaveClickListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormSaveClickListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        frmOrderQuote.saveCheck(form);
    }
}
