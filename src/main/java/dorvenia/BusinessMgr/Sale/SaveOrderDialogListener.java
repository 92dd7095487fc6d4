/*
 * Saves the sale form's header fields as a column map. A new order (saleId -1) is inserted into
 * t_order_sale with extra starting columns, and an existing one is updated by id.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveOrderDialogListener implements DialogInterface.OnClickListener {
	final frmCarSale sale;

	SaveOrderDialogListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Hashtable<String, Object> fieldValues = new Hashtable<>();
		fieldValues.put("orderDate", sale.orderDate.getText().toString().trim());
		fieldValues.put("orderCode", sale.orderCode.getText().toString().trim());
		fieldValues.put("paymentDate", sale.paymentDate.getText().toString().trim());
		fieldValues.put("customerId", sale.customerId.getText().toString());
		fieldValues.put("storageId", sale.storageId.getText().toString().trim());
		// An empty total is stored as "0" rather than as an empty string.
		fieldValues.put("sumTotal", sale.sumTotal.getText().toString().trim().equals("") ? "0" : sale.sumTotal.getText().toString().trim());
		fieldValues.put("auditUser", sale.auditUser.getText().toString().trim());
		fieldValues.put("auditUserId", sale.auditUserId.getText().toString().trim());
		fieldValues.put("note", sale.note.getText().toString().trim());
		fieldValues.put("lastModifyUser", sale.publicVariable.getSureName());
		fieldValues.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		fieldValues.put("isEnabled", 0);
		fieldValues.put("saleUser", sale.saleUserName.getText().toString().trim());
		fieldValues.put("saleUserId", sale.saleUserId.getText().toString().trim());
		// Insert-only columns: a new order starts unapproved and owes its whole total, since
		// nothing has been paid yet.
		if (sale.saleId == -1) {
			fieldValues.put("orderState", "未审核");
			fieldValues.put("transCost", 0);
			fieldValues.put("arrearage", sale.sumTotal.getText().toString().trim().equals("") ? "0" : sale.sumTotal.getText().toString().trim());
			fieldValues.put("isCarSale", 1);
			fieldValues.put("createUserId", PublicVariable.getLoginUserId());
			fieldValues.put("orgId", PublicVariable.getCompanyCode());
			fieldValues.put("isSync", 0);
			fieldValues.put("isChoose", 1);
			// Only a positive id counts as success.
			int newSaleId = DbUtil.insert(sale.publicVariable, "t_order_sale", fieldValues);
			if (newSaleId > 0) {
				// orderCodePrefix is used as the t_serial_code id, and its counter advances only
				// after a successful insert. An empty prefix means no counter is kept.
				if (!sale.orderCodePrefix.equals("")) {
					DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?",
					 new String[]{CommonUtil.getCurrentDateTime(), sale.orderCodePrefix});
				}
				// Storing the new id sends later saves down the update path and stops
				// SaleTabChangeListener from asking to save again.
				sale.saleId = newSaleId;
				sale.isUpdated = true;
				// Approval, deletion and line editing open up once the order exists, since lines
				// need its id.
				sale.auditButton.setEnabled(true);
				sale.auditButton.setTextColor(Color.BLACK);
				sale.deleteButton.setEnabled(true);
				sale.deleteButton.setTextColor(Color.BLACK);
				sale.listAddButton.setEnabled(true);
				sale.listAddButton.setTextColor(Color.BLACK);
				sale.editListButton.setEnabled(true);
				sale.editListButton.setTextColor(Color.BLACK);
				sale.listDeleteButton.setEnabled(true);
				sale.listDeleteButton.setTextColor(Color.BLACK);
				Toast.makeText(sale, "保存成功！", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(sale, "保存失败！", Toast.LENGTH_LONG).show();
			return;
		}
		// The update leaves out orderState, arrearage and the other insert-only columns, so values
		// written at approval survive a later save.
		DbUtil.updateById("t_order_sale", sale.saleId, fieldValues);
		sale.isUpdated = true;
		Toast.makeText(sale, "保存成功！", Toast.LENGTH_LONG).show();
	}
}
