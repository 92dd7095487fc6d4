/*
 * Opens the edit form of frmOrderReturnList for a tapped row, taking the id from the Row that the
 * list view holds at that position.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ReturnListItemClickListener implements AdapterView.OnItemClickListener {

    final frmOrderReturnList list;

    ReturnListItemClickListener(frmOrderReturnList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) 
	{
		int orderReturnsId=((Row) list.listView.getItemAtPosition(position)).	rowId;
		// Rows with an id of zero or less are ignored, so no edit form opens for them.
		if (orderReturnsId > 0)
			list.openEditForm(orderReturnsId);

	}
}
