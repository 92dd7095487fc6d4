/*
 * Saves the line row being edited on frmOrderStocks. It inserts the row when itemId is -1 and
 * updates it otherwise. Either way it then recomputes the parent order's sumTotal from its
 * non-gift lines, shows a toast and resets the form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockSaveConfirmListener implements DialogInterface.OnClickListener {
	final frmOrderStocks owner;

	StockSaveConfirmListener(frmOrderStocks owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// A checked yesRadio stores price and sumTotal as "0" and isLargess as 1, so that line is
		// left out of the parent total below.
		Hashtable<String, Object> hashtable = new Hashtable();
		hashtable.put("fid", this.owner.parentId);
		hashtable.put("productId", this.owner.productIdLabel.getText()
				.toString().trim());
		hashtable.put("price", this.owner.yesRadio.isChecked() ? "0"
				: this.owner.priceInput.getText().toString().trim());
		hashtable
				.put("quantity", this.owner.quantityInput.getText().toString()
						.trim());
		hashtable
				.put("sumTotal", this.owner.yesRadio.isChecked() ? "0"
						: this.owner.sumTotalLabel.getText().toString().trim());
		hashtable.put("isLargess", this.owner.yesRadio.isChecked() ? 1 : 0);
		hashtable.put("note", this.owner.noteInput.getText().toString().trim());
		if (this.owner.itemId == -1) {
			int rtn = DbUtil.insert(
					this.owner.publicVariables, "t_order_stocks", hashtable);
			if (rtn > 0) {
				// Only lines with isLargess 0 are summed: lines of 100 and 50 plus a gift give
				// 150, and an order with no lines gives 0.
				String sql = "update t_order_stock set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="
						+ this.owner.parentId
						+ ") where id="
						+ this.owner.parentId;
				DbUtil.execute(sql, null);
				// The id returned by insert is stored in itemId, and the delete button is enabled
				// for it.
				this.owner.itemId = rtn;
				this.owner.dataUpdated = true;
				this.owner.deleteButton.setEnabled(true);
				this.owner.deleteButton.setTextColor(Color.BLACK);
				Toast.makeText(this.owner, "保存成功！", Toast.LENGTH_LONG).show();
				frmOrderStocks.resetInput(this.owner);
				// With auto code scan on, the product picker opens at once for the next line.
				if (this.owner.publicVariables.getAutoCodeScan()) {
					this.owner.selectProduct();
				}
			} else {
				Toast.makeText(this.owner, "保存失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			// The update path writes the same fields and the same parent total, but leaves itemId
			// and the delete button as they are.
			DbUtil.updateById("t_order_stocks",
					this.owner.itemId, hashtable);
			String sql = "update t_order_stock set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="
					+ this.owner.parentId
					+ ") where id="
					+ this.owner.parentId;
			DbUtil.execute(sql, null);
			this.owner.dataUpdated = true;
			Toast.makeText(this.owner, "保存成功！", Toast.LENGTH_LONG).show();
			frmOrderStocks.resetInput(this.owner);
		}
	}
}
