/*
 * Confirm handler that deletes the current gathering and undoes its effects in one SQL batch. It
 * recomputes the parent sale's arrearage from the gatherings left and takes payment plus discount
 * off the customer's balance. The in and out total labels shift by the payment amount. The screen
 * is then marked updated and reset to a new gathering.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class GatheringDeleteListener
	implements DialogInterface.OnClickListener
{
	final frmGathering activity;

	GatheringDeleteListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// The scalar holds "id,balance" of the customer's balance row
		String balanceRow = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?", new String[] { this.activity.customerIdLabel.getText().toString().trim() });
		String[] balanceParts = balanceRow.split(",");
		String balanceId = "";
		// balanceId is taken only when the scalar splits into both an id and a balance part.
		if (balanceParts.length >= 2)
			balanceId = balanceParts[0];
		ArrayList sqlList = new ArrayList();
		sqlList.add("delete from t_order_gathering where id=" + this.activity.gatheringId);
		// This runs after the delete in the same batch, so the deleted row no longer counts: a
		// total of 100 with 40 paid and 5 discount left gives 55.
		sqlList.add("update t_order_sale set arrearage=sumTotal-(select ifnull(sum(payment),0)+ifnull(sum(discount),0) from t_order_gathering where orderSaleId=" + this.activity.parentId + ")" + " where id=" + this.activity.parentId);
		// The balance drops by payment plus discount, so 40 and 5 take 45 off.
		sqlList.add("update t_customer_balance set balance=balance-" + DecimalUtil.add2(Double.valueOf(this.activity.paymentInput.getText().toString()), Double.valueOf(this.activity.discountInput.getText().toString())) + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + balanceId);
		// Both labels shift by the payment only, not the discount, and they change before the
		// batch runs.
		this.activity.inSumTotalLabel.setText(DecimalUtil.subtract2(Double.valueOf(Double.parseDouble(this.activity.inSumTotalLabel.getText().toString())), Double.valueOf(Double.parseDouble(this.activity.paymentInput.getText().toString()))) + "");
		this.activity.outSumTotalLabel.setText(DecimalUtil.add2(Double.valueOf(Double.parseDouble(this.activity.outSumTotalLabel.getText().toString())), Double.valueOf(Double.parseDouble(this.activity.paymentInput.getText().toString()))) + "");
		DbUtil.executeBatch(sqlList);
		Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
		this.activity.isUpdated = true;
		this.activity.newGathering();
	}
}
