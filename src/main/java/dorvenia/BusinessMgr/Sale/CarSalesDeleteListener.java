package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Confirm handler that deletes the current line by saleId, marks the screen updated and clears
 * the inputs for a new line.
 */
final class CarSalesDeleteListener
	implements DialogInterface.OnClickListener
{
	final frmCarSales activity;

	CarSalesDeleteListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		DbUtil.deleteById("t_order_sales", this.activity.saleId);
		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
		this.activity.isUpdated = true;
		frmCarSales.clearInputs(this.activity);
	}
}
