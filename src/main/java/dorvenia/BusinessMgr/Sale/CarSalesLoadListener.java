package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that runs confirmDelete for this screen.
 */
final class CarSalesLoadListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesLoadListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		frmCarSales.confirmDelete(this.activity);
	}
}
