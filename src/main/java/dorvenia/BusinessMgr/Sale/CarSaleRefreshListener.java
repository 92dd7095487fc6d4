package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that asks to print the sale (confirmPrint).
 */
final class CarSaleRefreshListener
	implements View.OnClickListener
{
	final frmCarSale activity;

	CarSaleRefreshListener(frmCarSale sale)
	{
		this.activity = sale;
	}

	public final void onClick(View view)
	{
		this.activity.confirmPrint();
	}
}
