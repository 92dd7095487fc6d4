package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Saves one stock check detail row from the form, with every value sent as trimmed text and linked
 * to its header through fid.
 */
final class StockChecksSaveListener implements DialogInterface.OnClickListener {
	StockChecksSaveListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onClick(final DialogInterface dialog, final int which) {
		// Save stock check.
		final Hashtable<String, Object> paramTable = new Hashtable<String, Object>();
		paramTable.put("fid", this.activity.parentId);
		paramTable.put("productId", this.activity.productIdLabel.getText().toString().trim());
		paramTable.put("stockQuantity", this.activity.stockQuantityLabel.getText().toString().trim());
		paramTable.put("quantity", this.activity.quantityInput.getText().toString().trim());
		paramTable.put("disQuantity", this.activity.disQuantityLabel.getText().toString().trim());
		paramTable.put("note", this.activity.noteInput.getText().toString().trim());
		// A check id of -1 means the record is new.
		if (this.activity.checkId == -1) {
			final int newId = DbUtil.insert(this.activity.app, "t_stock_checks", paramTable);
			// Only a positive id counts as a successful insert. It becomes checkId until
			// resetInput below sets -1 again for the next line.
			if (newId > 0) {
				this.activity.checkId = newId;
				this.activity.isUpdated = true;
				// Deleting is enabled here; resetInput below turns it off again.
				this.activity.deleteButton.setEnabled(true);
				this.activity.deleteButton.setTextColor(Color.BLACK);
				Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
				this.activity.resetInput();
				// With print-on-save set, product input restarts for the next item.
				if (this.activity.app.getAutoCodeScan()) {
					this.activity.startProductInput();
				}
			} else {
				Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			// An existing row is updated in place, and isUpdated is set on both paths.
			DbUtil.updateById("t_stock_checks", this.activity.checkId, paramTable);
			this.activity.isUpdated = true;
			Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
			this.activity.resetInput();
		}
	}
}
