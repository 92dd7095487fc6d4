package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that clears this screen's inputs for a new line.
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
