/*
 * Replaces the counted quantity of an existing stock check line with the typed value and
 * recomputes the line's difference from stock.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.math.BigDecimal;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockChecksSetQuantityListener implements DialogInterface.OnClickListener {
	StockChecksSetQuantityListener(final frmStockChecks activity, final String recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}

	final frmStockChecks activity;
	private final String recordId;

	public final void onClick(final DialogInterface dialog, final int which) {
		// Save stock check.
		final String quantity = new BigDecimal(this.activity.quantityInput.getText().toString().trim())
				.toPlainString();
		// The difference follows the replaced count.
		DbUtil.execute("update t_stock_checks set disQuantity=" + quantity + "-stockQuantity,quantity="
				+ quantity + " where id=" + this.recordId, null);
		// With input 7 and stockQuantity 10, the row ends as quantity 7 and disQuantity -3.
		// isUpdated then marks the data as changed before the form is cleared.
		this.activity.isUpdated = true;
		Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
		this.activity.resetInput();
	}
}
