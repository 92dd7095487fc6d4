package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to switchScreenOrientation on the list screen.
 */
final class OrderReturnListButtonListener200 implements View.OnClickListener
{
	OrderReturnListButtonListener200(frmOrderReturnList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnList context;

	@Override
	public void onClick(View v)
	{
		context.switchScreenOrientation();	
	}
}
