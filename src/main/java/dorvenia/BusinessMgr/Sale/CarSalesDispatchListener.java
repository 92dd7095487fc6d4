/*
 * Button click handler that forwards every press to the sales screen's validateAndSave and keeps
 * no state of its own.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSalesDispatchListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesDispatchListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		this.activity.validateAndSave();
	}
}
