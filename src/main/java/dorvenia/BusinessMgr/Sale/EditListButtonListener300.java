package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmClose on the edit-list screen.
 */
final class EditListButtonListener300 implements View.OnClickListener
{
	EditListButtonListener300(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturnEditList.confirmClose(context);
	}
}
