/*
 * Opens a sale record when a row of the sale list is tapped, passing the tapped Row's rowId to
 * frmCarSaleList.openRecord; rows whose rowId is 0 or less are ignored.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class CarSaleItemClickListener
	implements AdapterView.OnItemClickListener
{
	final frmCarSaleList activity;

	CarSaleItemClickListener(frmCarSaleList saleList)
	{
		this.activity = saleList;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		int rowId = ((Row)this.activity.listView.getItemAtPosition(position)).rowId;
		if (rowId > 0)
			frmCarSaleList.openRecord(this.activity, rowId);
	}
}
