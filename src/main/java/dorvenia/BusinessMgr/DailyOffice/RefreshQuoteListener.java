/*
 * Click handler that passes each click to the order quote activity's handleBack, so the button
 * does the same as that back handling.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class RefreshQuoteListener implements View.OnClickListener {
	final frmOrderQuote quoteActivity;

	RefreshQuoteListener(frmOrderQuote frmorderquote) {
		quoteActivity = frmorderquote;
	}

	@Override
	public final void onClick(View v) {
		quoteActivity.handleBack();
	}
}
