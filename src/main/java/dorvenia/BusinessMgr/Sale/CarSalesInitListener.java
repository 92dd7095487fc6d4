/*
 * Button handler that starts the sales screen's product lookup through startProductLookup on each
 * press.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSalesInitListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesInitListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		this.activity.startProductLookup();
	}
}
