package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to toggleOrientation on the owning frmOrderReturn screen.
 */
final class OrderReturnButtonListener400 implements View.OnClickListener
{
	OrderReturnButtonListener400(frmOrderReturn context)
	{
		this.context=context;
	}
	
	private final frmOrderReturn context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturn.toggleOrientation(context);
	}
}
