/*
 * Builds the context menu for the order-quote list. It always sets a title, and adds a delete item
 * with id 0 only while the activity's save button is enabled; when saving is disabled the menu
 * shows only its title.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class QuoteContextMenuListener implements View.OnCreateContextMenuListener {
	final frmOrderQuote quoteActivity;

	QuoteContextMenuListener(frmOrderQuote frmorderquote) {
		quoteActivity = frmorderquote;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(quoteActivity.getString(R.string.contentMenuTitle));
		if (quoteActivity.btnSave.isEnabled()) {
			menu.add(0, 0, 0, quoteActivity.getString(R.string.delete));
		}
	}
}
