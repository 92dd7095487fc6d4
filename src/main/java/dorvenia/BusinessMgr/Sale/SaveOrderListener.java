/*
 * Saves the return header from the form fields when the save dialog is confirmed. One parameter
 * map serves both cases. An orderId of -1 means a new record, which gets its initial-state fields
 * and is inserted; any other id updates the existing row. A successful insert also advances the
 * serial counter behind the order code and unlocks audit, delete and line editing. In both paths,
 * submit, print and audit then depend on whether the chosen auditor is the logged-in user.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    SaveOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        Hashtable orderParams = new Hashtable();
        orderParams.put("orderSaleId", owner.labOrderSaleId.getText().toString().trim());
        orderParams.put("orderSaleCode", owner.labOrderSaleCode.getText().toString().trim());
        orderParams.put("customerId", owner.customerIdLabel.getText().toString().trim());
        orderParams.put("orderDate", owner.orderDateInput.getText().toString().trim());
        // The payment date is always the same as the order date taken from the form.
        orderParams.put("paymentDate", owner.orderDateInput.getText().toString().trim());
        orderParams.put("orderCode", owner.labOrderCode.getText().toString().trim());
        orderParams.put("storageId", owner.labStorageId.getText().toString().trim());
        // An empty total is stored as "0" rather than as empty text.
        orderParams.put("sumTotal", owner.labSumTotal.getText().toString().trim().equals("") ? "0" : owner.labSumTotal.getText().toString().trim());
        orderParams.put("saleUser", owner.labSaleUser.getText().toString().trim());
        orderParams.put("saleUserId", owner.labSaleUserId.getText().toString().trim());
        orderParams.put("auditUser", owner.txtAuditUser.getText().toString().trim());
        orderParams.put("auditUserId", owner.labAuditUserId.getText().toString().trim());
        orderParams.put("note", owner.txtNote.getText().toString().trim());
        orderParams.put("lastModifyUser", owner.app.getSureName());
        orderParams.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        orderParams.put("isEnabled", 0);
        orderParams.put("transPayer", owner.radioArrearage.isChecked() ? "充抵销售欠款" : "现款退货");

        // A value of -1 marks a return not yet stored. New rows start unapproved and unsynced,
        // with zero transport cost and the creator's org.
        if (owner.orderId == -1) {
            orderParams.put("transCost", 0);
            orderParams.put("orderState", "未审核");
            orderParams.put("createUserId", PublicVariable.getLoginUserId());
            orderParams.put("orgId", PublicVariable.getCompanyCode());
            orderParams.put("isSync", 0);

            // insert returns the new id. Anything not above 0 is treated as a failure, and orderId
            // stays -1, so the next save tries the insert again.
            int newOrderId = DbUtil.insert(owner.app, "t_order_return", orderParams);
            if (newOrderId > 0) {
                // codePrefix holds the serial-code row id; an empty value skips the counter bump.
                // The bump runs as its own statement, only after the insert succeeds.
                if (!owner.codePrefix.equals("")) {
                    String updateSql = "update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?";
                    String[] params = new String[] { CommonUtil.getCurrentDateTime(), owner.codePrefix };
                    DbUtil.execute(updateSql, params);
                }
                // Storing the new id makes every later save on this form take the update path.
                owner.orderId = newOrderId;
                owner.updated = true;
                owner.btnAudit.setEnabled(true);
                owner.btnAudit.setTextColor(Color.BLACK);
                owner.btnDelete.setEnabled(true);
                owner.btnDelete.setTextColor(Color.BLACK);
                owner.btnListAdd.setEnabled(true);
                owner.btnListAdd.setTextColor(Color.BLACK);
                owner.btnEditList.setEnabled(true);
                owner.btnEditList.setTextColor(Color.BLACK);
                owner.btnListDelete.setEnabled(true);
                owner.btnListDelete.setTextColor(Color.BLACK);
                // When another user is the auditor, audit is turned back off and submit and print
                // are opened instead.
                if (!owner.labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
                    owner.btnAudit.setEnabled(false);
                    owner.btnAudit.setTextColor(Color.GRAY);
                    owner.btnSubmit.setEnabled(true);
                    owner.btnSubmit.setTextColor(Color.BLACK);
                    owner.btnPrint.setEnabled(true);
                    owner.btnPrint.setTextColor(Color.BLACK);
                }
                Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(owner, "保存失败！", Toast.LENGTH_LONG).show();
            }
        }
        else {
            // The update map lacks orderState, createUserId and orgId, so those keep their stored
            // values; labIsEnabled is reset to the unsubmitted text.
            DbUtil.updateById("t_order_return", owner.orderId, orderParams);
            owner.updated = true;
            owner.labIsEnabled.setText("未提交");
            if (!owner.labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
                owner.btnAudit.setEnabled(false);
                owner.btnAudit.setTextColor(Color.GRAY);
            }
            Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
            // This check trims the login id as well, whereas the one above compares it untrimmed.
            if (!owner.labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId().trim())) {
                owner.btnSubmit.setEnabled(true);
                owner.btnSubmit.setTextColor(Color.BLACK);
                owner.btnPrint.setEnabled(true);
                owner.btnPrint.setTextColor(Color.BLACK);
            }
        }
    }
}
