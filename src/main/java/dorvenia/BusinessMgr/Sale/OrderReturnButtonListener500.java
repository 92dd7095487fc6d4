package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmExit on the owning frmOrderReturn screen.
 */
final class OrderReturnButtonListener500 implements View.OnClickListener
{
	OrderReturnButtonListener500(frmOrderReturn context)
	{
		this.context=context;
	}
	
	private final frmOrderReturn context;

	@Override
	public void onClick(View v)
	{
		context.confirmExit();
	}
}
