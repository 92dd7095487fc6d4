package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ClearClickListener implements View.OnClickListener 
{
	final frmSPosStock stock;

	ClearClickListener(frmSPosStock stock)
	{
	this.stock = stock;
	}

	/**
	 * Forwards the click to openEditList and keeps no state of its own.
	 */
	public final void onClick(View v) 
	{
	stock.openEditList();
	}
}
