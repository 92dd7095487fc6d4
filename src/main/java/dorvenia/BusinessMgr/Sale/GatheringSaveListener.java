/*
 * Confirm handler that records a new gathering against a sale order. It fills a column map from
 * the screen and writes only when gatheringId is -1. In that case one batch inserts the
 * t_order_gathering row, credits the customer's balance for car sales and advances the serial code
 * when newOrderCode is set. The same batch lowers the sale's arrearage. A positive batch result
 * marks the screen updated and leaves through handleBack.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class GatheringSaveListener
	implements DialogInterface.OnClickListener
{
	final frmGathering activity;

	GatheringSaveListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Hashtable values = new Hashtable();
		values.put("orderSaleId", this.activity.parentId);
		values.put("orderSaleCode", this.activity.orderSaleCodeLabel.getText().toString().trim());
		values.put("orderCode", this.activity.orderCodeLabel.getText().toString().trim());
		values.put("customerId", this.activity.customerIdLabel.getText().toString().trim());
		values.put("payment", this.activity.paymentInput.getText().toString().trim());
		values.put("discount", this.activity.discountInput.getText().toString().trim());
		values.put("certificateCode", this.activity.discountClassInput.getText().toString().trim());
		values.put("orderDate", this.activity.orderDateInput.getText().toString().trim());
		values.put("state", "0");
		values.put("gatheringUser", this.activity.gatheringUserInput.getText().toString().trim());
		values.put("gatheringUserId", this.activity.gatheringUserLabel.getText().toString().trim());
		values.put("lastModifyUser", this.activity.publicVariable.getSureName());
		values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		values.put("note", this.activity.noteInput.getText().toString().trim());

		// For any other gatheringId nothing is written and no message is shown.
		if (this.activity.gatheringId == -1)
		{
			values.put("createUserId", PublicVariable.getLoginUserId());
			values.put("orgId", PublicVariable.getCompanyCode());
			ArrayList sqlList = new ArrayList();
			// The insert is built as SQL text rather than run, so it succeeds or fails together
			// with the updates in the same batch.
			sqlList.add(DbUtil.buildInsertSql(this.activity.publicVariable, "t_order_gathering", values));
			String customerId = this.activity.customerIdLabel.getText().toString().trim();
			// Only car sales credit the customer's balance, by payment plus discount; 40 and 5 add
			// 45.
			if (this.activity.isCarSale)
			{
				// The scalar holds "id,balance" of the customer's balance row
				String[] balanceParts = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?", new String[] { customerId }).split(",");
				// The credit is skipped when the customer has no balance row, since the split then
				// gives fewer than two parts.
				if (balanceParts.length >= 2)
				{
					String balanceId = balanceParts[0];
					sqlList.add("update t_customer_balance set balance=balance+" + DecimalUtil.add2(Double.valueOf(Double.parseDouble(this.activity.paymentInput.getText().toString())), Double.valueOf(Double.parseDouble(this.activity.discountInput.getText().toString()))) + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + balanceId);
				}
			}
			if (!this.activity.newOrderCode.equals(""))
			{
				// newOrderCode is used as the t_serial_code row id, and that row's nextCode moves
				// up by one.
				sqlList.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + this.activity.newOrderCode);
			}
			this.activity.paidAmount = Double.valueOf(Double.parseDouble(this.activity.paymentInput.getText().toString().trim()));
			double paidTotal = 0.0D;
			double discountTotal = 0.0D;
			// These sums are read before the batch runs, so they leave out the new gathering; the
			// arrearage update below therefore adds the current payment and discount to them.
			Cursor cursor = DbUtil.query("select ifnull(sum(payment),0),ifnull(sum(discount),0) from t_order_gathering where orderSaleId = ?", new String[] { new StringBuilder(String.valueOf(this.activity.parentId)).toString() });
			while (cursor.moveToNext())
			{
				paidTotal = cursor.getDouble(0);
				discountTotal = cursor.getDouble(1);
			}
			cursor.close();
			// arrearage drops by payment plus discount, rounded to two places: 100 less 40 and 5
			// gives 55. transCost becomes earlier payments plus this one, so 20 and 40 give 60,
			// and transPayer does the same with discounts.
			sqlList.add("update t_order_sale set arrearage=round(arrearage-" + (Double.valueOf(Double.parseDouble(this.activity.paymentInput.getText().toString()) + Double.parseDouble(this.activity.discountInput.getText().toString())).doubleValue()) + ",2),lastModifyDate='" + CommonUtil.getCurrentDateTime() + "',transMode='现金'," + "transCost=" + (paidTotal + Double.parseDouble(this.activity.paymentInput.getText().toString())) + "," + "transPayer=" + (discountTotal + Double.parseDouble(this.activity.discountInput.getText().toString())) + " where id=" + this.activity.parentId);
			if (DbUtil.executeBatch(sqlList) > 0)
			{
				this.activity.isUpdated = true;
				// gatheringId is no longer -1, so confirming again on this screen writes nothing.
				this.activity.gatheringId = 1;
				Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
				this.activity.handleBack();
			}
			else
			{
				Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
