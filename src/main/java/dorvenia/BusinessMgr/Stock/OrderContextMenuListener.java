/*
 * Builds the detail list's context menu: the header is always set, but the delete item (group 0,
 * id 0, order 0) is added only while the save button is enabled, so after an audit the menu is
 * empty.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

// 明细列表上下文菜单
final class OrderContextMenuListener implements View.OnCreateContextMenuListener  {
	final frmOrderStock orderStock;

	OrderContextMenuListener(frmOrderStock fos) {
		orderStock = fos;
	}
	public final void onCreateContextMenu(ContextMenu menu, View v,
	        ContextMenu.ContextMenuInfo menuInfo)
	{
        menu.setHeaderTitle(orderStock.getString(R.string.contentMenuTitle));
        if (orderStock.saveButton.isEnabled())menu.add(0, 0, 0, orderStock.getString(R.string.delete));
	}                                                                 
}
