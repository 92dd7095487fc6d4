/*
 * Removes one purchase order completely: its header row, its line rows and its payments whose
 * codes start with CG. Before the deletes run, it reads the lines of an approved order so their
 * quantities can be taken back out of storage. It also reads the unpaid remainder, which is added
 * back to the customer's balance. All statements run in one batch after these reads, and then the
 * list is refreshed.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockListDeleteConfirmListener implements DialogInterface.OnClickListener {
	final frmOrderStockList owner;
	private final int orderStockId;

	StockListDeleteConfirmListener(frmOrderStockList owner, int orderStockId) {
		this.owner = owner;
		this.orderStockId = orderStockId;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String customerId = "";
		String sumTotal = "";
		List<String> sqls = new ArrayList();
		// The deletes are only queued here; the reads below still see the rows because the batch
		// runs at the end.
		sqls.add("delete from t_order_stock where id=" + this.orderStockId);
		sqls.add("delete from t_order_stocks where fid=" + this.orderStockId);
		sqls.add("delete from t_order_payment where orderStockCode like 'CG%' and orderStockId="
				+ this.orderStockId);

		// stock booked by an approved order is taken back out of the storage
		List<String> stocks = new ArrayList();
		// Only an order whose state is '审核通过' returns rows, so any other order changes no stock.
		String sql = "select s.productId,s.quantity,os.storageId from t_order_stock os,t_order_stocks s where os.id=s.fid and os.id=? and os.orderState='审核通过'";
		Cursor cursor = DbUtil.query(sql,
				new String[] { new StringBuilder(
						String.valueOf(this.orderStockId)).toString() });
		while (cursor.moveToNext()) {
			stocks.add(new StringBuilder(String.valueOf(cursor.getString(0)
					.trim())).append(",").append(cursor.getString(1).trim())
					.append(",").append(cursor.getString(2).trim()).toString());
		}
		cursor.close();
		// Each "productId,quantity,storageId" entry becomes one decrement: "7,3,2" subtracts 3
		// from product 7 in storage 2 and sets isEnabled to 0.
		for (String stock : stocks) {
			String[] item = stock.split(",");
			sqls.add("update t_stock set quantity=quantity-"
					+ item[1].trim()
					+ ",isEnabled=0,"
					+ "lastModifyDate='"
					+ CommonUtil.getCurrentDateTime()
					+ "' where productId=" + item[0].trim() + " and storageId="
					+ item[2].trim());
		}
		// Computes what was still owed: sumTotal minus the summed CG payments and discounts, with
		// missing sums taken as 0. For example, 500 - 200 - 0 gives 300.00.
		cursor = DbUtil
				.query("select os.customerId,round(os.sumTotal-ifnull(p.payment,0)-ifnull(p.discount,0),2) sumTotal from t_order_stock os left join (select orderStockId,sum(payment) payment,sum(discount) discount from t_order_payment p where orderStockCode like 'CG%' and p.orderStockId="
						+ this.orderStockId
						+ ") p on p.orderStockId=os.id where os.id=" + this.orderStockId, null);
		while (cursor.moveToNext()) {
			customerId = cursor.getString(0).trim();
			sumTotal = cursor.getString(1).trim();
		}
		cursor.close();

		// With no customer, or no balance row for that customer, the balance update is skipped.
		if (!customerId.trim().equals("")) {
			sql = "select id from t_customer_balance where customerId=?";
			String balanceId = DbUtil.queryScalar(sql,
					new String[] { customerId });
			if (!balanceId.trim().equals(""))
				sqls.add(new StringBuilder("update t_customer_balance set balance=balance+")
						.append(sumTotal).append(",")
						.append("lastBalanceDate='")
						.append(CommonUtil.getCurrentDateTime())
						.append("'")
						.append(" where id=").append(balanceId).toString());
		}
		// The three deletes are always queued, so this branch always runs.
		if (sqls.size() > 0) {
			DbUtil.executeBatch(sqls);
			Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
			this.owner.refreshList();
		}
	}
}
