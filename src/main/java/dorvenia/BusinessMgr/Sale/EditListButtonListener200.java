package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to confirmSave on the edit-list screen.
 */
final class EditListButtonListener200 implements View.OnClickListener
{
	EditListButtonListener200(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturnEditList.confirmSave(context);
	}
}
