package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that reloads the sales list of this screen.
 */
final class CarSalesRefreshListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesRefreshListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		frmCarSales.clearInputs(this.activity);
	}
}
