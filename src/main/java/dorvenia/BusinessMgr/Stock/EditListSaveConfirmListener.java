/*
 * Turns the quantities entered in a GridAdapter's inputs map into line rows of one order in
 * t_order_stocks. For each entry it picks a price (the customer price first, then the storage cost
 * price, then zero) and builds an insert whose id comes from a running counter. The same batch
 * then writes the counter back to t_key. On success it marks the owner as updated, rebuilds the
 * owner's class and trademark filters from the picker tags, clears the product code and reloads
 * the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class EditListSaveConfirmListener implements DialogInterface.OnClickListener {
	final frmOrderStockEditList owner;
	@SuppressWarnings("rawtypes")
	private final GridAdapter orderItems;

	@SuppressWarnings("rawtypes")
	EditListSaveConfirmListener(frmOrderStockEditList owner,
			GridAdapter orderItems) {
		this.owner = owner;
		this.orderItems = orderItems;
	}

	@SuppressWarnings("unchecked")
	public final void onClick(DialogInterface dialog, int which) {
		List<String> sqls = new ArrayList();
		@SuppressWarnings("rawtypes")
		Iterator i = orderItems.inputs.entrySet().iterator();
		// Ids are handed out locally: if generateId returns 120 and three rows are queued, they
		// get 120, 121 and 122, and t_key is set to 123.
		int nextKey = DbUtil.generateId(this.owner.appState,
				"t_order_stocks");
		int customerPrice;
		while (i.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) i.next();
			// key holds the product id before the first '-', value the quantity
			String orderItem = entry.getKey().toString();
			String[] orderItem_arr = orderItem.split("-");
			String quantity = entry.getValue().toString();
			String productId = orderItem_arr[0];

			String sql = "select stockPrice from t_customer_price where customerId=? and productId=?";
			String[] args = { this.owner.customerId, productId };
			String price = DbUtil.queryScalar(sql, args).trim();

			// An empty customer price falls back to the storage cost price; if that is empty too,
			// the price becomes 0 and the row is still inserted.
			if (price.trim().equals("")) {
				sql = "select costPrice from t_stock where storageId=? and productId=?";
				args = new String[] { this.owner.storageId, productId };
				price = DbUtil.queryScalar(sql, args).trim();
			}
			if (price.trim().equals(""))
				price = "0";
			// For example, price 2.5 and quantity 4 give a sumTotal of 10.0.
			Double sumTotal = DecimalUtil.multiply2(Double.valueOf(price),
					Double.valueOf(quantity));
			sqls.add("insert into t_order_stocks (id,fid,productId,price,quantity,sumTotal,isLargess,note) values ("
					+ nextKey
					+ ","
					+ this.owner.orderId
					+ ","
					+ productId
					+ ","
					+ price
					+ "," + quantity + "," + sumTotal + ",0,'')");
			nextKey++;
		}
		// With no entries nothing runs, no toast appears and t_key is left as it is.
		if (sqls.size() > 0) {
			sqls.add("update t_key set nextKey=" + nextKey
					+ " where tableName='t_order_stocks'");
			customerPrice = DbUtil.executeBatch(sqls);
			// Only a positive batch result counts as a save.
			if (customerPrice > 0) {
				this.owner.updated = true;
				Toast.makeText(this.owner, "保存成功！", Toast.LENGTH_LONG).show();
				// The filters come from the pickers' tags, not their text, so a picker with no tag
				// adds no condition.
				this.owner.classCondition = new StringBuilder();
				if (this.owner.productClassEdit.getTag() != null) {
					this.owner.classCondition.append(" and p.productClass="
							+ this.owner.productClassEdit.getTag().toString());
				}
				this.owner.tradeMarkCondition = new StringBuilder();
				if (this.owner.tradeMarkEdit.getTag() != null) {
					this.owner.tradeMarkCondition.append(" and p.tradeMark="
							+ this.owner.tradeMarkEdit.getTag().toString());
				}
				this.owner.productCodeEdit.setText("");
				this.owner.refreshList();
			} else {
				Toast.makeText(this.owner, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
