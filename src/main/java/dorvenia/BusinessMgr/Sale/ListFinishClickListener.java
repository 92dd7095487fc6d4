/*
 * Click listener that closes the frmOrderReturnList screen by calling finish on it.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ListFinishClickListener implements View.OnClickListener
{
	ListFinishClickListener(frmOrderReturnList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnList context;
	
	public void onClick(View v)
	{
		context.finish();
	}
}
