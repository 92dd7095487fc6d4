/*
 * Confirm handler that writes the line being edited on the sales screen into t_order_sales from a
 * column map of the screen's fields. A saleId of -1 inserts a new row, and any other value updates
 * that row. Both paths then recompute the parent order's sumTotal, mark the screen updated and
 * clear the inputs for the next line.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CarSalesSaveListener
	implements DialogInterface.OnClickListener
{
	final frmCarSales activity;

	CarSalesSaveListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Hashtable values = new Hashtable();
		values.put("fid", this.activity.fid);
		values.put("productId", this.activity.productIdLabel.getText().toString().trim());
		values.put("costPrice", this.activity.costPriceLabel.getText().toString().trim());
		values.put("defaultPrice", this.activity.defaultPriceLabel.getText().toString().trim());
		values.put("discount", this.activity.discountLabel.getText().toString().trim());
		// When yesRadio is checked, price and sumTotal are stored as 0 and isLargess as 1, so the
		// line adds nothing to the order total recomputed below.
		values.put("price", this.activity.yesRadio.isChecked() ? "0" : this.activity.priceInput.getText().toString().trim());
		values.put("quantity", this.activity.quantityInput.getText().toString().trim());
		values.put("sumTotal", this.activity.yesRadio.isChecked() ? "0" : this.activity.sumTotalInput.getText().toString().trim());
		values.put("isLargess", this.activity.yesRadio.isChecked() ? Integer.valueOf(1) : Integer.valueOf(0));
		values.put("note", this.activity.noteInput.getText().toString().trim());
		values.put("isReturn", Integer.valueOf(0));

		if (this.activity.saleId == -1)
		{
			// The stock column is set only for new rows; the update path leaves it out of the map.
			values.put("stock", Integer.valueOf(0));
			int newId = DbUtil.insert(this.activity.appState, "t_order_sales", values);
			// An id of 0 or less counts as a failed insert: only a failure toast is shown and the
			// order total is not touched.
			if (newId > 0)
			{
				// The order total is the sum of line totals with isLargess=0, or 0 when there are
				// none; lines of 30 and 20 plus one isLargess line give 50.
				DbUtil.execute("update t_order_sale set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid=" + this.activity.fid + ") " + "where id=" + this.activity.fid, null);
				// The new id is kept only until clearInputs below resets saleId to -1 for the
				// next line.
				this.activity.saleId = newId;
				this.activity.isUpdated = true;
				this.activity.deleteButton.setEnabled(true);
				this.activity.deleteButton.setTextColor(Color.BLACK);
				Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
				frmCarSales.clearInputs(this.activity);
				// With automatic scanning on, the next product lookup starts at once after the
				// inputs are cleared.
				if (this.activity.appState.getAutoCodeScan())
					this.activity.startProductLookup();
			}
			else
			{
				Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			DbUtil.updateById("t_order_sales", this.activity.saleId, values);
			DbUtil.execute("update t_order_sale set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid=" + this.activity.fid + ") where id=" + this.activity.fid, null);
			this.activity.isUpdated = true;
			Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
			frmCarSales.clearInputs(this.activity);
		}
	}
}
