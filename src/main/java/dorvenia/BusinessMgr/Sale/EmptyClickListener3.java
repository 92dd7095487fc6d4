/*
 * Click listener tied to frmOrderReturnList whose onClick is empty, so a click has no effect.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class EmptyClickListener3 implements View.OnClickListener
{
	EmptyClickListener3(frmOrderReturnList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnList context;
	
	@Override
	public void onClick(View v)
	{
	}
}
