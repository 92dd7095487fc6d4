/*
 * Deletes the current order together with its lines and payment records in one batch, then resets
 * the form through newSale. An approved order also gets its stock returned and the customer's
 * balance credited.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteOrderDialogListener implements DialogInterface.OnClickListener {
	final frmCarSale sale;

	DeleteOrderDialogListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		List<String> sqlList = new ArrayList<>();
		sqlList.add(new StringBuilder("delete from t_order_sale where id=").append(sale.saleId).toString());
		sqlList.add(new StringBuilder("delete from t_order_sales where fid=").append(sale.saleId).toString());
		sqlList.add(new StringBuilder("delete from t_order_gathering where orderSaleId=").append(sale.saleId).toString());
		// Only an approved order ever took stock and charged the balance, so only one in that
		// state is reversed.
		if (sale.orderState.getText().toString().equals("审核通过")) {
			List<String> productList = new ArrayList<>();
			// The storage is read from the saved order rather than the form, so stock goes back to
			// where it was taken. These lookups run before the batch, while the rows still exist.
			Cursor cursor = DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_sale os,t_order_sales s where os.id=s.fid and os.id=?",
			 new String[]{new StringBuilder(String.valueOf(sale.saleId)).toString()});
			while (cursor.moveToNext()) {
				productList.add(new StringBuilder(String.valueOf(cursor.getString(0).trim())).append(",").append(cursor.getString(1).trim()).append(",").append(cursor.getString(2).trim()).toString());
			}
			cursor.close();
			for (String product : productList) {
				String[] fields = product.split(",");
				sqlList.add(new StringBuilder("update t_stock set quantity=quantity+").append(fields[1].trim()).append(",isEnabled=0,lastModifyDate='").append(CommonUtil.getCurrentDateTime()).append("' where productId=").append(fields[0].trim()).append(" and storageId=").append(fields[2].trim()).toString());
			}
			String customerBalanceId = DbUtil.queryScalar("select id from t_customer_balance where customerId=?",
			 new String[]{sale.customerId.getText().toString()});
			if (!customerBalanceId.trim().equals("")) {
				// The amount added back is the total minus all payments and discounts recorded for
				// the order. Example: total 300, payments 100 and discounts 20 add 180.
				sqlList.add(new StringBuilder("update t_customer_balance set balance=balance+").append(DbUtil.queryScalar(new StringBuilder("select round(os.sumTotal-ifnull(g.payment,0)-ifnull(g.discount,0),2) sumTotal from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering g where g.orderSaleId=").append(sale.saleId).append(") g on g.orderSaleId=os.id where os.id=").append(sale.saleId).toString(), null)).append(",lastBalanceDate='").append(CommonUtil.getCurrentDateTime()).append("' where id=").append(customerBalanceId).toString());
			}
		}
		// The list always holds the three delete statements, so this branch always runs.
		if (sqlList.size() > 0) {
			DbUtil.executeBatch(sqlList);
			Toast.makeText(sale, "删除成功！", Toast.LENGTH_LONG).show();
			sale.isUpdated = true;
			sale.newSale();
		}
	}
}
