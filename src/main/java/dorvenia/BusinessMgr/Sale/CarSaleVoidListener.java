/*
 * Confirm handler that voids a sale order with one SQL batch. The batch resets the order so its
 * whole total is owing, deletes its gatherings, puts each sold quantity back into stock and
 * credits the unpaid remainder to the customer's balance. Both lookups run before the batch does.
 * The list refreshes only when executeBatch reports a positive count.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CarSaleVoidListener
  implements DialogInterface.OnClickListener
{
	final frmCarSaleList activity;
	private final int orderSaleId;

	CarSaleVoidListener(frmCarSaleList saleList, int orderSaleId)
	{
		this.activity = saleList;
		this.orderSaleId = orderSaleId;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		List sqlList = new ArrayList();
		// Setting arrearage to sumTotal matches the next statement, which deletes every gathering
		// of the order, so nothing counts as paid any more.
		sqlList.add("update t_order_sale set orderState='未审核',arrearage=sumTotal where id=" + this.orderSaleId);
		sqlList.add("delete from t_order_gathering where orderSaleId=" + this.orderSaleId);

		// Put the sold quantities back into stock
		List<String> stockRows = new ArrayList<String>();
		// Only orders still in the approved state match, so voiding an order that was already
		// reset adds no stock updates. Each line is kept as productId,quantity,storageId text and
		// split again below.
		Cursor cursor = DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_sale os,t_order_sales s where os.id=s.fid and os.id=? and os.orderState='审核通过'", new String[] { new StringBuilder(String.valueOf(this.orderSaleId)).toString() });
		while (cursor.moveToNext())
			stockRows.add(new StringBuilder(String.valueOf(cursor.getString(0).trim())).append(",").append(cursor.getString(1).trim()).append(",").append(cursor.getString(2).trim()).toString());
		cursor.close();
		for (String row : stockRows)
		{
			String[] parts = row.split(",");
			// The sold quantity is added back to stock: a stock of 10 and a line of 3 give 13.
			sqlList.add("update t_stock set quantity=quantity+" + parts[1].trim() + ",isEnabled=0,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where " + "productId=" + parts[0].trim() + " and " + "storageId=" + parts[2].trim());
		}

		// Give the still unpaid amount back to the customer's balance
		String customerId = "";
		String unpaidTotal = "";
		// Unpaid = sumTotal minus summed payments and discounts, rounded to cents; 100 - 60
		// - 5 gives 35. It is read before the batch deletes the gatherings.
		Cursor balanceCursor = DbUtil.query("select os.customerId,round(os.sumTotal-ifnull(g.payment,0)-ifnull(g.discount,0),2) sumTotal from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering g where g.orderSaleId=" + this.orderSaleId + ") g on g.orderSaleId=os.id " + "where os.orderState='审核通过' and os.id=?", new String[] { new StringBuilder(String.valueOf(this.orderSaleId)).toString() });
		// The loop keeps the last row. If no approved order matches, customerId stays empty and
		// the balance step is skipped.
		while (balanceCursor.moveToNext())
		{
			customerId = balanceCursor.getString(0).trim();
			unpaidTotal = balanceCursor.getString(1).trim();
		}
		balanceCursor.close();

		if (!customerId.trim().equals(""))
		{
			String balanceId = DbUtil.queryScalar("select id from t_customer_balance where customerId=?", new String[] { customerId });
			// When the customer has no balance row, no balance credit is added to the batch.
			if (!balanceId.trim().equals(""))
				sqlList.add("update t_customer_balance set balance=balance+" + unpaidTotal + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + balanceId);
		}

		if ((sqlList.size() > 0) && (DbUtil.executeBatch(sqlList) > 0))
		{
			Toast.makeText(this.activity, "作废成功！", Toast.LENGTH_LONG).show();
			this.activity.refreshList();
		}
	}
}
