package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Confirm handler bound to one quote id; it deletes that row from t_order_quotes, sets
 * isSubmit and refreshes the list.
 */
final class DeleteQuoteListener implements DialogInterface.OnClickListener
{
	final frmOrderQuote quoteActivity;
	private final int quoteId;

	DeleteQuoteListener(frmOrderQuote frmorderquote, int i)
	{
		quoteActivity = frmorderquote;
		quoteId = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		DbUtil.execute((new StringBuilder()).append("delete from t_order_quotes where id=").append(quoteId).toString(), null);
		quoteActivity.isSubmit = true;
		quoteActivity.refreshList();
	}
}
