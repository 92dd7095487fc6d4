/*
 * Approves a sales return from the return screen: every effect is collected as SQL text in one
 * list and run by a single batch call. Returned quantities go back into stock for the chosen
 * storage, and then the return total is either offset against the customer's outstanding sale
 * debts and added to their balance, or recorded as a cash refund payment with a new
 * serial-numbered code. The return order is then marked approved, and buttons on the screen are
 * toggled only if the batch succeeds.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

//审核返销单界面逻辑
final class ApproveReturnDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * Screen that owns the dialog; its fields give the order id, customer, storage, total and
	 * note, and its buttons are updated after approval.
	 */
	private final frmLPosReturn posReturn;
	
	ApproveReturnDialogListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Drops return rows with a blank product id before the per-product stock updates are
		// built.
		DbUtil.execute("delete from t_order_returns where productId=''", null);
		// 1.更新库存数据（增加库存）
		List<String> sqlList = new ArrayList<String>();
		String sqlProduct = "";
		Cursor cur = DbUtil.query(
				"select productId,quantity from t_order_returns where fid=?",
				new String[] { posReturn.orderId + "" });
		// One stock update per returned product, adding its returned quantity back into the
		// storage shown on the screen.
		while (cur.moveToNext())// 遍历退货单中的产品信息，更新库存
		{
			sqlProduct = "update t_stock set quantity=quantity+"
					+ cur.getString(1) + ",isEnabled=0,lastModifyDate='"
					+ CommonUtil.getCurrentDateTime()+ "' where productId="
					+ cur.getString(0) + " and storageId="
					+ posReturn.storageIdLabel.getText().toString().trim();
			sqlList.add(sqlProduct);
		}
		cur.close();
		// Offset mode: the return total pays off the customer's approved sale orders that still
		// owe money, oldest order date first.
		if (posReturn.arrearageRadio.isChecked())// 充抵欠款
		{
			Double quantity = Double.valueOf(posReturn.sumTotalField.getText()
					.toString().trim());
			Cursor curSale = DbUtil
					.query(
							"select id,arrearage from t_order_sale where orderState='审核通过' and arrearage > 0 and customerId=? order by orderDate",
							new String[] { posReturn.customerIdLabel.getText()
									.toString().trim() });
			while (curSale.moveToNext())// 遍历应收订单
			{
				Double arrearage = Double.valueOf(curSale.getString(1));
				// Example with total 150 and debts 100 then 80: the first order is cleared,
				// leaving 50; the second is cut to 30 and the remainder goes to minus 30.
				if (quantity >= arrearage) {
					sqlList
							.add("update t_order_sale set arrearage=0,lastModifyDate='"
									+ CommonUtil.getCurrentDateTime()+ "' where id="
									+ curSale.getString(0));
					quantity -= arrearage;
				} else {
					sqlList
							.add("update t_order_sale set arrearage="
									+ (arrearage - quantity)
									+ ",lastModifyDate='"
									+ CommonUtil.getCurrentDateTime()+ "' where id="
									+ curSale.getString(0));
					// Subtracting the full debt here makes the remainder zero or negative, so the
					// check below always ends the loop after a partial offset.
					quantity -= arrearage;
				}
				if (quantity <= 0) {
					break;
				}
			}
			curSale.close();
			// 更新客户余额
			String customerBalanceId = DbUtil
					.queryScalar(
							"select id from t_customer_balance where customerId=?",
							new String[] { posReturn.customerIdLabel.getText()
									.toString() });
			// The balance grows by the whole return total, not by what was left after offsetting;
			// a new balance row is inserted when the lookup yields an empty id.
			if (!customerBalanceId.trim().equals("")) {
				sqlProduct = "update t_customer_balance set balance=balance+"
						+ Double.valueOf(posReturn.sumTotalField.getText().toString().trim())
						+ ",lastBalanceDate='" + CommonUtil.getCurrentDateTime()+ "' where id="
						+ customerBalanceId;
				sqlList.add(sqlProduct);
			} else {
				Hashtable<String, Object> ht = new Hashtable<String, Object>();
				ht.put("customerId", posReturn.customerIdLabel.getText().toString());
				ht.put("balance", posReturn.sumTotalField.getText().toString().trim());
				ht.put("lastBalanceDate", CommonUtil.getCurrentDateTime());
				sqlProduct = DbUtil.buildInsertSql(posReturn.appVars, "t_customer_balance", ht);
				sqlList.add(sqlProduct);
			}
		} else {
			SimpleDateFormat sfDate = new SimpleDateFormat("yyMMdd");
			// 2.写入一条返销结算单信息
			// 获取一个流水号（返回“流水号Id,编号”）
			String serialHome = "FK" + CommonUtil.getCurrentDate();
			// The serial helper returns the serial row id and the next number, joined by a comma.
			String[] serialInfo = CommonUtil.nextSerialCode(posReturn.appVars, serialHome).split(",");
			String serialCode = serialInfo[0];
			// Code is FK, then the printer name (or org code when that is blank) only when prices
			// are hidden, then a dash, the yyMMdd date and the serial number.
			String orderCode = "FK"+(posReturn.appVars.getPriceVisible() ? ""
					: (posReturn.appVars.getPrinterName().equals("")?posReturn.appVars.getOrgCode():posReturn.appVars.getPrinterName()))
					+ "-" + sfDate.format(new Date()) + serialInfo[1];
			// 构造插入语句
			Hashtable<String, Object> ht = new Hashtable<String, Object>();
			ht.put("orderStockId", posReturn.orderId);
			ht.put("orderStockCode", posReturn.orderCodeField.getText()
					.toString().trim());
			ht.put("orderCode", orderCode);
			ht.put("customerId", posReturn.customerIdLabel.getText()
					.toString().trim());
			ht.put("payment", posReturn.sumTotalField.getText()
					.toString().trim());
			ht.put("orderDate", CommonUtil.getCurrentDate());
			ht.put("state", "0");
			ht.put("paymentUser", posReturn.appVars.getSureName());
			ht.put("paymentUserId", posReturn.appVars.getLoginUserId());
			ht.put("lastModifyUser", posReturn.appVars.getSureName());
			ht.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			ht.put("note", posReturn.noteField.getText().toString().trim());
			ht.put("createUserId", posReturn.appVars.getLoginUserId());
			ht.put("orgId", posReturn.appVars.getCompanyCode());
			ht.put("discount", 0);
			sqlProduct = DbUtil.buildInsertSql(posReturn.appVars,"t_order_payment", ht);
			sqlList.add(sqlProduct);
			// 更新流水号
			if (!serialCode.equals("")) {
				sqlProduct = "update t_serial_code set nextCode=nextCode+1,lastModifyDate='"
						+ CommonUtil.getCurrentDateTime()
						+ "' where id=" + serialCode;
				sqlList.add(sqlProduct);
			}
		}
		// 审核退货单
		sqlProduct = "update t_order_return set orderDate='"
				+ CommonUtil.getCurrentDate() + "',"
				+ "lastModifyDate='" + CommonUtil.getCurrentDateTime() + "',"
				+ "lastModifyUser='" + posReturn.appVars.getSureName()
				+ "',"+ "orderState='审核通过',"
				+ "isEnabled=0," + "transPayer='"
				+ (posReturn.arrearageRadio.isChecked() ? "充抵销售欠款" : "现款退货") + "'"
				+ " where id=" + posReturn.orderId;
		sqlList.add(sqlProduct);
		// 批量执行
		if (DbUtil.executeBatch(sqlList) <= 0) {
			Toast.makeText(posReturn, "审核失败！", Toast.LENGTH_LONG).show();
			return;
		}
		// Marks the return as saved once the batch has succeeded.
		posReturn.saved = true;
		// 禁用审核按钮
		posReturn.auditButton.setEnabled(false);
		posReturn.auditButton.setTextColor(Color.GRAY);
		// Submit and print become available once approval succeeds, while editing the item list is
		// switched off.
		posReturn.submitButton.setEnabled(true);
		posReturn.submitButton.setTextColor(Color.BLACK);
		posReturn.auditButton.setEnabled(false);
		posReturn.auditButton.setTextColor(Color.GRAY);
		// 启用打印按钮
		posReturn.printButton.setEnabled(true);
		posReturn.printButton.setTextColor(Color.BLACK);
		// 禁用编辑列表按钮
		posReturn.editListButton.setEnabled(false);
		posReturn.editListButton.setTextColor(Color.GRAY);
		Toast.makeText(posReturn, "审核成功！", Toast.LENGTH_LONG).show();
	}
}
