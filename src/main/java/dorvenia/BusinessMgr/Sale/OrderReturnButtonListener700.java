package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmDownload on the owning frmOrderReturn screen.
 */
final class OrderReturnButtonListener700 implements View.OnClickListener
{
	OrderReturnButtonListener700(frmOrderReturn context)
	{
		this.context=context;
	}
	
	private final frmOrderReturn context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturn.confirmDownload(context);
	}
}
