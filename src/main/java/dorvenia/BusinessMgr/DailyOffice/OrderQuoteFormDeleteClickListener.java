package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * List-add button handler that hands the click to frmOrderQuote.addListItem. The view is not used.
 */
final class OrderQuoteFormDeleteClickListener implements View.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteFormDeleteClickListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        frmOrderQuote.addListItem(form);
    }
}
