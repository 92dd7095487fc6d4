/*
 * Deletes the payment shown on a frmOrderPayment screen and undoes its effects in one batch. The
 * order's arrearage is recomputed from the payments that remain. When the customer has a balance
 * row, the payment plus discount is subtracted from that balance. After the batch succeeds, the
 * payment amount moves from the incoming total label to the outgoing one and the form is reset for
 * a new payment.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class PaymentDeleteConfirmListener implements DialogInterface.OnClickListener {
	final frmOrderPayment owner;

	PaymentDeleteConfirmListener(frmOrderPayment owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String customerBalanceId = "";
		// The query returns "id,balance" as one string; fewer than two parts leaves
		// customerBalanceId empty, and the balance update is skipped.
		String[] items = DbUtil
				.queryScalar(
						"select id || ',' || balance from t_customer_balance where customerId=?",
						new String[] { this.owner.customerIdLabel.getText()
								.toString().trim() }).split(",");
		if (items.length >= 2) {
			customerBalanceId = items[0];
		}
		List<String> sqls = new ArrayList();
		sqls.add("delete from t_order_payment where id=" + this.owner.paymentId);
		// This follows the delete so the subquery sums only the payments left: sumTotal 500 with
		// remaining payments of 200 and no discount gives an arrearage of 300.
		sqls.add("update t_order_stock set arrearage=sumTotal-(select ifnull(sum(payment),0)+ifnull(sum(discount),0) from t_order_payment where orderStockCode like 'CG%' and orderStockId="
				+ this.owner.orderStockId
				+ ") where id="
				+ this.owner.orderStockId);
		if (customerBalanceId.length() > 0) {
		sqls.add(new StringBuilder("update t_customer_balance set balance=balance-")
				.append(DecimalUtil.add2(Double.valueOf(this.owner.paymentEdit
						.getText().toString()), Double.valueOf(this.owner.discountEdit
						.getText().toString())))
				.append(",")
				.append("lastBalanceDate='")
				.append(CommonUtil.getCurrentDateTime())
				.append("'")
				.append(" where id=").append(customerBalanceId).toString());
		}
		// A non-positive result shows the failure toast and leaves the labels and the form
		// unchanged.
		if (DbUtil.executeBatch(sqls) <= 0) {
			Toast.makeText(this.owner, "删除失败！", Toast.LENGTH_LONG).show();
			return;
		}
		this.owner.inSumTotalLabel
				.setText(""
						+ DecimalUtil.subtract2(Double
								.valueOf(this.owner.inSumTotalLabel.getText()
										.toString()), Double
								.valueOf(this.owner.paymentEdit.getText()
										.toString())));
		this.owner.outSumTotalLabel
				.setText(""
						+ DecimalUtil.add2(Double.valueOf(this.owner.outSumTotalLabel
								.getText().toString()), Double
								.valueOf(this.owner.paymentEdit.getText()
										.toString())));
		Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
		this.owner.isUpdated = true;
		this.owner.resetForNewPayment();
	}
}
