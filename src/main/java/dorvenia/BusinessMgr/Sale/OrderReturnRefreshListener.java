/*
 * Click listener that calls openAddForm on frmOrderReturnList; it does not reload the list.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class OrderReturnRefreshListener implements View.OnClickListener
{
	OrderReturnRefreshListener(frmOrderReturnList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnList context;
	
	@Override
	public void onClick(View view)
	{
		context.openAddForm();
	}
}
