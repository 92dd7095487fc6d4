/*
 * Opens the return line behind a tapped row of frmOrderReturn's productList, passing the row's
 * rowId to openReturnsItem.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class OrderReturnItemClickListener implements AdapterView.OnItemClickListener
{
	OrderReturnItemClickListener(frmOrderReturn context)
	{
		this.context=context;
	}
	
	private final frmOrderReturn context;

	@Override
	public void onItemClick(AdapterView parent,View view,int position,long id)
	{
		Row row=(Row)context.productList.getItemAtPosition(position);
		int orderId=row.rowId;
		// Rows whose rowId is 0 or less are ignored.
		if(orderId>0)
			frmOrderReturn.openReturnsItem(context, orderId);
	}
}
