/*
 * Saves a new order payment when a dialog button is clicked. Form fields are gathered into a
 * column map, turned into an insert for t_order_payment, and batched with updates to the customer
 * balance, the serial code counter and the order's arrearage. The batch runs through
 * DbUtil.executeBatch; a positive result marks the payment screen updated and exits it, otherwise
 * a failure toast is shown. Only a payment whose paymentId is -1 is written; for any other id the
 * click does nothing.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class PaymentSaveClickListener implements
		android.content.DialogInterface.OnClickListener {
	final frmOrderPayment orderPayment;
	PaymentSaveClickListener(frmOrderPayment frmorderpayment) {
		orderPayment = frmorderpayment;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Hashtable hashtable;
		hashtable = new Hashtable();
		hashtable.put("orderStockId", orderPayment.orderStockId);
		// An empty order stock code is replaced with "CG", so the row always gets a code.
		hashtable.put(
				"orderStockCode",
				(orderPayment.orderStockCodeLabel.getText().toString().trim()
						.equals("")) ? "CG" : orderPayment.orderStockCodeLabel
						.getText().toString().trim());
		hashtable.put("orderCode", orderPayment.orderCodeLabel.getText()
				.toString().trim());
		hashtable.put("customerId", orderPayment.customerIdLabel.getText()
				.toString().trim());
		hashtable.put("payment", orderPayment.paymentEdit.getText().toString()
				.trim());
		hashtable.put("orderDate", orderPayment.orderDateEdit.getText()
				.toString().trim());
		hashtable.put("state", "0");
		hashtable.put("discount", orderPayment.discountEdit.getText()
				.toString().trim());
		hashtable.put("paymentUser", orderPayment.paymentUserEdit.getText()
				.toString().trim());
		hashtable
				.put("paymentUserId", orderPayment.paymentUserIdLabel.getText()
						.toString().trim());
		hashtable.put("lastModifyUser", orderPayment.appState.getSureName());
		hashtable.put("lastModifyDate", dorvenia.BusinessMgr.UtilClass.CommonUtil
				.getCurrentDateTime());
		hashtable.put("note", orderPayment.noteEdit.getText().toString().trim());
		java.lang.String sql;
		if (orderPayment.paymentId == -1) {
			hashtable.put("createUserId", PublicVariable
					.getLoginUserId());
			hashtable.put("orgId", PublicVariable
					.getCompanyCode());
			List list = new ArrayList();
			String property = dorvenia.BusinessMgr.UtilClass.DbUtil.buildInsertSql(
					orderPayment.appState, "t_order_payment", hashtable);
			list.add(property);
			String string;
			String value;
			// Empty or non-numeric payment or discount text makes Double.valueOf throw here,
			// before any statement runs.
			Double paymentAmount = Double.valueOf(orderPayment.paymentEdit
					.getText().toString().trim());
			Double discountAmount = Double.valueOf(orderPayment.discountEdit
					.getText().toString().trim());
			// The query joins id and balance as "id,balance"; if the result lacks two
			// comma-separated parts, the balance update is left out.
			string = dorvenia.BusinessMgr.UtilClass.DbUtil
					.queryScalar(
							"select id || ',' || balance from t_customer_balance where customerId="
									+ DatabaseUtils.sqlEscapeString(orderPayment.customerIdLabel.getText()
											.toString().trim()), null);
			String strings[] = string.split(",");
			if (strings.length >= 2) {
				value = strings[0];
				// Payment plus discount raises the balance: paying 100 with discount 5 adds 105.0.
				sql = "update t_customer_balance set balance=balance+"
						+ (paymentAmount + discountAmount)
						+ ",lastBalanceDate='"
						+ dorvenia.BusinessMgr.UtilClass.CommonUtil
								.getCurrentDateTime() + "' where id=" + value;
				list.add(sql);
			}
			// A non-empty voucherCode is used as the t_serial_code row id whose nextCode is
			// advanced.
			if (!orderPayment.voucherCode.equals("")) {
				sql = "update t_serial_code set nextCode=nextCode+1,lastModifyDate='"
						+ dorvenia.BusinessMgr.UtilClass.CommonUtil
								.getCurrentDateTime()
						+ "' where id="
						+ orderPayment.voucherCode;
				list.add(sql);
			}
			orderPayment.paidAmount = Double.valueOf(orderPayment.paymentEdit
					.getText().toString().trim());
			Double totalAmount = paymentAmount + discountAmount;
			// The same sum lowers arrearage, rounded to two places: 200 less 105.0 leaves 95.0.
			sql = "update t_order_stock set arrearage=round(arrearage-"
					+ totalAmount
					+ ",2),isEnabled=0,transMode='现金',transCost="
					+ paymentAmount
					+ ",transPayer="
					+ discountAmount
					+ " where id=" + orderPayment.orderStockId;

			list.add(sql);

			if (dorvenia.BusinessMgr.UtilClass.DbUtil.executeBatch(list) > 0)

			{
				orderPayment.isUpdated = true;
				// Once paymentId is 1, a repeated click fails the -1 check and inserts nothing
				// more.
				orderPayment.paymentId = (int) 1;
				Toast.makeText(orderPayment, "保存成功！", Toast.LENGTH_LONG).show();
				orderPayment.exitWithConfirm();
			} else
				Toast.makeText(orderPayment, "保存失败！", Toast.LENGTH_LONG).show();

		}
	}// onClick
}
