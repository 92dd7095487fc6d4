package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to toggleOrientation on the edit-list screen.
 */
final class EditListButtonListener100 implements View.OnClickListener
{
	EditListButtonListener100(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;

	@Override
	public void onClick(View v)
	{
		frmOrderReturnEditList.toggleOrientation(context);
	}
}
