/*
 * Approves a saved car-sale order when its confirm dialog is accepted. Every change is queued as
 * an SQL string and run in a single executeBatch call. The order total is charged to the
 * customer's balance, and the order's arrearage is set from the balance as it stood before that
 * charge. Stock is taken for each line, and customer price and customer stock rows are recorded
 * depending on two settings. All lookups run before the batch, so they see only rows already
 * saved.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class AuditOrderDialogListener implements DialogInterface.OnClickListener {
	final frmCarSale sale;

	AuditOrderDialogListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Lines with an empty productId are removed first, so the line query below never turns
		// them into stock or price statements.
		DbUtil.execute("delete from t_order_sales where productId=''", null);
		List<String> sqlList = new ArrayList<>();
		// The id and balance come back joined by a comma. Fewer than two parts after the split
		// means this customer has no balance row, which takes the insert branch.
		String[] balance = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?",
		 new String[]{sale.customerId.getText().toString().trim()}).split(",");
		if (balance.length >= 2) {
			String customerBalanceId = balance[0];
			// The full total is deducted in every branch, so the balance may go negative. The
			// comparisons below use balance[1], the value read before this deduction.
			sqlList.add(new StringBuilder("update t_customer_balance set balance=balance-").append(DatabaseUtils.sqlEscapeString(sale.sumTotal.getText().toString())).append(",lastBalanceDate='").append(CommonUtil.getCurrentDateTime()).append("' where id=").append(customerBalanceId).toString());
			// Example: balance 500 and total 300 marks the order prepaid with arrearage 0. Balance
			// 200 and total 300 gives arrearage round(300-200,2)=100 and leaves transMode as
			// stored. A balance of 0 or less owes the whole total. sumTotal must parse as a
			// number, or Double.valueOf throws before anything is written.
			if (Double.valueOf(balance[1]).doubleValue() >= Double.valueOf(sale.sumTotal.getText().toString()).doubleValue()) {
				sqlList.add(new StringBuilder("update t_order_sale set lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("',lastModifyUser='").append(sale.publicVariable.getSureName()).append("',orderState='审核通过',isEnabled=0,arrearage=0,transMode='预付款' where id=").append(sale.saleId).toString());
			} else if (Double.valueOf(balance[1]).doubleValue() > 0.0d) {
				sqlList.add(new StringBuilder("update t_order_sale set lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("',lastModifyUser='").append(sale.publicVariable.getSureName()).append("',orderState='审核通过',isEnabled=0,arrearage=round(sumTotal-").append(balance[1]).append(",2) where id=").append(sale.saleId).toString());
			} else {
				sqlList.add(new StringBuilder("update t_order_sale set lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("',lastModifyUser='").append(sale.publicVariable.getSureName()).append("',orderState='审核通过',isEnabled=0,arrearage=sumTotal,transMode='欠款' where id=").append(sale.saleId).toString());
			}
		} else {
			// Values are positional: a generated id, the escaped customer id, the total with a
			// minus sign in front, and the balance date.
			sqlList.add(new StringBuilder("insert into t_customer_balance values (").append(DbUtil.generateId(sale.publicVariable, "t_customer_balance")).append(",").append(DatabaseUtils.sqlEscapeString(sale.customerId.getText().toString())).append(",-").append(DatabaseUtils.sqlEscapeString(sale.sumTotal.getText().toString())).append(",'").append(CommonUtil.getCurrentDateTime()).append("')").toString());
			sqlList.add(new StringBuilder("update t_order_sale set lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("',lastModifyUser='").append(sale.publicVariable.getSureName()).append("',orderState='审核通过',isEnabled=0,arrearage=sumTotal where id=").append(sale.saleId).toString());
		}
		List<String> productList = new ArrayList<>();
		// Every line is read into a packed string and the cursor is closed before the loop, which
		// runs its own lookups. Each string holds productId, quantity, discount, price and
		// isLargess in that order, matching fields[0] to fields[4].
		Cursor cursor = DbUtil.query("select productId,quantity,discount,price,isLargess from t_order_sales where fid=?", new String[]{new StringBuilder(String.valueOf(sale.saleId)).toString()});
		while (cursor.moveToNext()) {
			productList.add(new StringBuilder(String.valueOf(cursor.getString(0).trim())).append(",").append(cursor.getString(1).trim()).append(",").append(cursor.getString(2).trim()).append(",").append(cursor.getString(3).trim()).append(",").append(cursor.getString(4).trim()).toString());
		}
		cursor.close();
		// These record the products that already got an inserted customer price row or customer
		// stock row in this batch. The batch has not run yet, so a lookup still finds nothing, and
		// a repeated product would otherwise queue a second insert.
		Hashtable<String, Object> fieldValues = new Hashtable<>();
		Hashtable<String, Object> fieldValues2 = new Hashtable<>();
		for (String product : productList) {
			String[] fields = product.split(",");
			// Stock is taken for every line, gifts included, from the storage currently on the
			// form.
			sqlList.add(new StringBuilder("update t_stock set quantity=quantity-").append(fields[1].trim()).append(",isEnabled=0,lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("' where productId=").append(fields[0].trim()).append(" and storageId=").append(sale.storageId.getText().toString().trim()).toString());
			// Only non-gift lines (isLargess "0") record a customer price, and only while the
			// history-price setting is on.
			if (sale.publicVariable.getSaveHistoryPrice() && fields[4].trim().equals("0")) {
				// a product already given a customer price skips the rest of this line
				if (fieldValues.containsKey(fields[0].trim())) {
					continue;
				}
				String customerPriceId = DbUtil.queryScalar("select id from t_customer_price where customerId=? and productId=?",
				 new String[]{sale.customerId.getText().toString(), fields[0].trim()}).trim();
				if (customerPriceId.equals("")) {
					sqlList.add(new StringBuilder("insert into t_customer_price (id,customerId,productId,discount,salePrice,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId,stockPrice) values (").append(DbUtil.generateId(sale.publicVariable, "t_customer_price")).append(",").append(DatabaseUtils.sqlEscapeString(sale.customerId.getText().toString())).append(",").append(fields[0].trim()).append(",").append(fields[2].trim()).append(",").append(fields[3].trim()).append(",'").append(sale.publicVariable.getSureName()).append("','").append(CommonUtil.getCurrentDateTime()).append("',").append(PublicVariable.getLoginUserId()).append(",0,").append(PublicVariable.getCompanyCode()).append(",0)").toString());
					fieldValues.put(fields[0].trim(), fields[0].trim());
				} else {
					// An existing price row is updated without being added to fieldValues.
					// Repeated lines of one product therefore each queue an update, and the last
					// one in the batch wins.
					sqlList.add(new StringBuilder("update t_customer_price set isEnabled=0,discount=").append(fields[2].trim()).append(",salePrice=").append(fields[3].trim()).append(",lastModifyUser='").append(sale.publicVariable.getSureName()).append("',lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("' where id=").append(customerPriceId).toString());
				}
			}
			// A new customer stock row always starts at quantity 1 with lowerQuantity 1, whatever
			// was sold. Existing rows are left as they are.
			if (sale.publicVariable.getSalesStock() && fields[4].trim().equals("0") && !fieldValues2.containsKey(fields[0].trim())) {
				String customerStockId = DbUtil.queryScalar("select id from t_customer_stock where customerId=? and productId=?",
				 new String[]{sale.customerId.getText().toString(), fields[0].trim()}).trim();
				if (customerStockId.equals("")) {
					sqlList.add(new StringBuilder("insert into t_customer_stock (id,customerId,productId,quantity,isWarning,lowerQuantity,note,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId) values (").append(DbUtil.generateId(sale.publicVariable, "t_customer_stock")).append(",").append(DatabaseUtils.sqlEscapeString(sale.customerId.getText().toString())).append(",").append(fields[0].trim()).append(",1,0,1,'','").append(sale.publicVariable.getSureName()).append("','").append(CommonUtil.getCurrentDateTime()).append("',").append(PublicVariable.getLoginUserId()).append(",0,").append(PublicVariable.getCompanyCode()).append(")").toString());
					fieldValues2.put(fields[0].trim(), fields[0].trim());
				}
			}
		}
		// Only a positive result from executeBatch counts as success; otherwise the form is left
		// unchanged.
		if (DbUtil.executeBatch(sqlList) > 0) {
			sale.isUpdated = true;
			// After approval the order and its lines become read-only, while submit, print and
			// payment entry open up. Gray marks a disabled button and black an enabled one.
			sale.auditButton.setEnabled(false);
			sale.auditButton.setTextColor(Color.GRAY);
			sale.saveButton.setEnabled(false);
			sale.saveButton.setTextColor(Color.GRAY);
			sale.submitButton.setEnabled(true);
			sale.submitButton.setTextColor(Color.BLACK);
			sale.printButton.setEnabled(true);
			sale.printButton.setTextColor(Color.BLACK);
			sale.listAddButton.setEnabled(false);
			sale.listAddButton.setTextColor(Color.GRAY);
			sale.editListButton.setEnabled(false);
			sale.editListButton.setTextColor(Color.GRAY);
			sale.listDeleteButton.setEnabled(false);
			sale.listDeleteButton.setTextColor(Color.GRAY);
			sale.gatheringAddButton.setEnabled(true);
			sale.gatheringAddButton.setTextColor(Color.BLACK);
			sale.gatheringDeleteButton.setEnabled(true);
			sale.gatheringDeleteButton.setTextColor(Color.BLACK);
			// This is the same state value written to the order above, which
			// DeleteOrderDialogListener checks before returning stock.
			sale.orderState.setText("审核通过");
			// Arrearage is read back from the table because it was computed in SQL, for example by
			// round in the partial-balance case.
			sale.arrearage.setText(DbUtil.queryScalar(new StringBuilder("select arrearage from t_order_sale where id=").append(sale.saleId).toString(), null));
			Toast.makeText(sale, "审核成功！", Toast.LENGTH_LONG).show();
			sale.tabHost.setCurrentTab(2);
			sale.addGathering();
			return;
		}
		Toast.makeText(sale, "审核失败！", Toast.LENGTH_LONG).show();
	}
}
