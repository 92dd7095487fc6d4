/*
 * Saves the stock-check order header from the form fields once the user confirms. A new order,
 * marked by orderId -1, is inserted with its creation fields. On success the screen takes the new
 * id and enables the actions that need a stored order. An existing order is updated by id with the
 * same editable fields. Every successful path sets updated on the owner.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveCheckListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    SaveCheckListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // These fields are shared by insert and update: every text is trimmed, lastModifyDate is
        // stamped with the current time and isEnabled is reset to 0 on each save.
        final Hashtable<String, Object> values = new Hashtable<String, Object>();
        values.put("orderCode", owner.orderCodeLabel.getText().toString()
                .trim());
        values.put("orderDate", owner.orderDateEdit.getText().toString()
                .trim());
        values.put("storageId", owner.storageIdLabel.getText().toString()
                .trim());
        values.put("checkUser", owner.checkUserLabel.getText().toString()
                .trim());
        values.put("checkUserId", owner.checkUserIdLabel.getText().toString()
                .trim());
        values.put("auditUser", owner.auditUserEdit.getText().toString()
                .trim());
        values.put("auditUserId", owner.auditUserIdLabel.getText().toString()
                .trim());
        values.put("note", owner.noteEdit.getText().toString().trim());
        values.put("lastModifyUser", owner.publicVars.getSureName());
        values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        values.put("isEnabled", 0);
        // -1 marks an order that has never been stored. State, creator, organisation and isSync
        // are written only at insert, so an update never changes them.
        if (owner.orderId == -1) {
            values.put("orderState", owner.orderStateLabel.getText()
                    .toString().trim());
            values.put("createUserId", PublicVariable.getLoginUserId());
            values.put("orgId", PublicVariable.getCompanyCode());
            values.put("isSync", 0);
            final int newOrderId = DbUtil.insert(owner.publicVars,
                    "t_stock_check", values);
            // The value from DbUtil.insert is taken as the new id. Zero or below counts as
            // failure, which leaves orderId at -1 and the buttons untouched.
            if (newOrderId > 0) {
                // When price visibility is on and orderNumber is not empty, the t_serial_code row
                // whose id is orderNumber has its nextCode advanced by one.
                if (owner.publicVars.getPriceVisible()) {
                    if (!owner.orderNumber.equals("")) {
                        final String sql = "update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?";
                        DbUtil.execute(sql,
                                new String[]{
                                        CommonUtil.getCurrentDateTime(),
                                        owner.orderNumber});
                    }
                }
                // Storing the id sends later saves down the update branch.
                owner.orderId = newOrderId;
                owner.updated = true;
                // Submit is enabled here only when price visibility is off; otherwise it keeps its
                // current state.
                if (!owner.publicVars.getPriceVisible()) {
                    owner.submitButton.setEnabled(true);
                    owner.submitButton.setTextColor(Color.BLACK);
                }
                owner.auditButton.setEnabled(true);
                owner.auditButton.setTextColor(Color.BLACK);

                owner.deleteButton.setEnabled(true);
                owner.deleteButton.setTextColor(Color.BLACK);

                owner.listAddButton.setEnabled(true);
                owner.listAddButton.setTextColor(Color.BLACK);

                owner.editListButton.setEnabled(true);
                owner.editListButton.setTextColor(Color.BLACK);

                owner.listDeleteButton.setEnabled(true);
                owner.listDeleteButton.setTextColor(Color.BLACK);

                Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            // The update's result is not inspected, and the success toast always follows.
            DbUtil.updateById("t_stock_check", owner.orderId, values);
            owner.updated = true;
            Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
