package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmSubmit on the owning frmOrderReturn screen.
 */
final class OrderReturnButtonListener600 implements View.OnClickListener
{
	OrderReturnButtonListener600(frmOrderReturn context)
	{
		this.context=context;
	}
	
	private final frmOrderReturn context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturn.confirmSubmit(context);
	}
}
