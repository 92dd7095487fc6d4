/*
 * Adds a typed count to an existing stock check line instead of replacing it, keeping the line's
 * difference from stock in step with the new total.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.math.BigDecimal;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockChecksAddQuantityListener implements DialogInterface.OnClickListener {
	StockChecksAddQuantityListener(final frmStockChecks activity, final String recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}

	final frmStockChecks activity;
	private final String recordId;

	public final void onClick(final DialogInterface dialog, final int which) {
		// Save stock check.
		final String quantity;
		try {
			// toPlainString keeps exponent notation out of the SQL, so input '1E+2' is written as
			// 100.
			quantity = new BigDecimal(this.activity.quantityInput.getText().toString().trim())
					.toPlainString();
		} catch (final NumberFormatException e) {
			// Text that BigDecimal cannot parse ends the handler silently, and nothing is written.
			return;
		}
		// Both SET expressions read the row's old quantity. With quantity 5, stockQuantity 8 and
		// input 3, the row becomes quantity 8 and disQuantity 0.
		DbUtil.execute("update t_stock_checks set "
				+ "disQuantity=(quantity+"
				+ quantity
				+ "-stockQuantity),"
				+ "quantity=quantity+"
				+ quantity
				+ " where id=" + this.recordId, null);
		this.activity.isUpdated = true;
		Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
		this.activity.resetInput();
	}
}
