/*
 * Click handler that only forwards to exitOrder and keeps no other state.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener 
{
	final frmSPosStock stock;

	ReloadClickListener2(frmSPosStock stock)
	{
	this.stock = stock;
	}

	public final void onClick(View v) 
	{
	stock.exitOrder();
	}
}
