/*
 * Dialog handler that closes the frmOrderReturnEditList screen through finish, whatever button
 * index arg1 holds.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class EditListExitDialogListener implements DialogInterface.OnClickListener
{
	EditListExitDialogListener(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;
	
	@Override
	public void onClick(DialogInterface di,int arg1)
	{
		context.finish();
	}
}
