package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmAudit on the owning frmOrderReturn screen (audit button).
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
		frmOrderReturn.confirmAudit(context);
	}
}
