/*
 * Button handler that forwards each press to the sales screen's handleBack method.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CarSalesReloadListener
	implements View.OnClickListener
{
	final frmCarSales activity;

	CarSalesReloadListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(View view)
	{
		this.activity.handleBack();
	}
}
