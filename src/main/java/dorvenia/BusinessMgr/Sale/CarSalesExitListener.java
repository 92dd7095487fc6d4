/*
 * Dialog button handler that closes the sales screen by finishing its activity, whichever button
 * was pressed.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class CarSalesExitListener
	implements DialogInterface.OnClickListener
{
	final frmCarSales activity;

	CarSalesExitListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}
