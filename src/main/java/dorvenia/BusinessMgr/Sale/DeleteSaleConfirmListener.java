/*
 * Deletes one sale order in one batch: the order row, its items in t_order_sales and its
 * gatherings in t_order_gathering. For an order in the approved state it also queues a stock
 * return per item and a credit of the open amount to the customer's balance. Both lookups run
 * before the batch, while the order rows still exist.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class DeleteSaleConfirmListener implements DialogInterface.OnClickListener {
	private final int orderId; 
	DeleteSaleConfirmListener(frmCarSaleList frmcarsalelist,int orderID) {
		list = frmcarsalelist;
		orderId = orderID;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		List statements = new ArrayList();
		statements.add((new StringBuilder("delete from t_order_sale where id=")).append(orderId).toString());
		statements.add((new StringBuilder("delete from t_order_sales where fid=")).append(orderId).toString());
		statements.add((new StringBuilder("delete from t_order_gathering where orderSaleId=")).append(orderId).toString());
		// approved orders give their quantities back to the stock
		List stockItems = new ArrayList();
		Cursor cursor = DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_sale os,t_order_sales s where os.id=s.fid and os.id=? and os.orderState='审核通过'",new String[] { (new StringBuilder()).append(orderId).toString() });
		// Each item is packed as "productId,quantity,storageId" and split back on commas below,
		// e.g. "7,3,2" adds 3 to product 7 in storage 2.
		for(;cursor.moveToNext();stockItems.add((new StringBuilder()).append(cursor.getString(0).trim()).append(",").append(cursor.getString(1).trim()).append(",").append(cursor.getString(2).trim()).toString()));
		cursor.close();
		String parts[];
		for(Iterator iterator = stockItems.iterator(); iterator.hasNext(); statements.add((new StringBuilder("update t_stock set quantity=quantity+")).append(parts[1].trim()).append(",isEnabled=0,lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("'").append(" where productId=").append(parts[0].trim()).append(" and storageId=").append(parts[2].trim()).toString()))
			parts = ((String)iterator.next()).split(",");

		// the unpaid rest of an approved order goes back to the customer's balance
		String customerId = "";
		String balance = "";
		// Open amount is sumTotal minus summed payment and discount, rounded to cents; missing gatherings
		// count as 0, e.g. 500 - 300 - 20 gives 180.
		Cursor balanceCursor = DbUtil.query((new StringBuilder("select os.customerId,round(os.sumTotal-ifnull(g.payment,0)-ifnull(g.discount,0),2) sumTotal from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering g where g.orderSaleId=")).append(orderId).append(") g on g.orderSaleId=os.id where os.orderState='审核通过' and os.id=?").toString(),new String[] { (new StringBuilder()).append(orderId).toString() });
		// With no row, because the order is missing or not approved, customerId stays empty and
		// the balance step is skipped.
		for(; balanceCursor.moveToNext(); balance = balanceCursor.getString(1).trim()) {
			customerId = balanceCursor.getString(0).trim();
		}

		balanceCursor.close();
		if(!customerId.trim().equals("")) {
			String balanceId = DbUtil.queryScalar("select id from t_customer_balance where customerId=?",new String[] {
				customerId
			});
			// The credit is queued only when the customer already has a balance row; none is
			// created here.
			if(!balanceId.trim().equals(""))
				statements.add((new StringBuilder("update t_customer_balance set balance=balance+")).append(balance).append(",").append("lastBalanceDate").append("='").append(CommonUtil.getCurrentDateTime()).append("'").append(" where id=").append(balanceId).toString());
		}
		// The three DELETEs are always queued by now, so this branch always runs.
		if(statements.size() > 0) {
			DbUtil.executeBatch(statements);
			Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
			list.refreshList();
		}
	}

	private final frmCarSaleList list;
}
