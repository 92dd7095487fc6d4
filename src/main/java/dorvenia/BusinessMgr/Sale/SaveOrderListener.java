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
        orderParams.put("orderSaleId", owner.orderSaleIdLabel.getText().toString().trim());
        orderParams.put("orderSaleCode", owner.orderSaleCodeInput.getText().toString().trim());
        orderParams.put("customerId", owner.customerIdLabel.getText().toString().trim());
        orderParams.put("orderDate", owner.orderDateInput.getText().toString().trim());
        orderParams.put("paymentDate", owner.orderDateInput.getText().toString().trim());
        orderParams.put("orderCode", owner.orderCodeLabel.getText().toString().trim());
        orderParams.put("storageId", owner.storageIdLabel.getText().toString().trim());
        orderParams.put("sumTotal", owner.sumTotalLabel.getText().toString().trim().equals("") ? "0" : owner.sumTotalLabel.getText().toString().trim());
        orderParams.put("saleUser", owner.saleUserLabel.getText().toString().trim());
        orderParams.put("saleUserId", owner.saleUserIdLabel.getText().toString().trim());
        orderParams.put("auditUser", owner.auditUserInput.getText().toString().trim());
        orderParams.put("auditUserId", owner.auditUserIdLabel.getText().toString().trim());
        orderParams.put("note", owner.noteInput.getText().toString().trim());
        orderParams.put("lastModifyUser", owner.app.getImportPath());
        orderParams.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        orderParams.put("isEnabled", 0);
        orderParams.put("transPayer", owner.arrearageRadio.isChecked() ? "充抵销售欠款" : "现款退货");

        if (owner.orderId == -1) {
            orderParams.put("transCost", 0);
            orderParams.put("orderState", "未审核");
            orderParams.put("createUserId", PublicVariable.getLoginUserId());
            orderParams.put("orgId", PublicVariable.getCompanyCode());
            orderParams.put("isSync", 0);

            int newOrderId = DbUtil.insert(owner.app, "t_order_return", orderParams);
            if (newOrderId > 0) {
                if (!owner.codePrefix.equals("")) {
                    String updateSql = "update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?";
                    String[] params = new String[] { CommonUtil.getCurrentDateTime(), owner.codePrefix };
                    DbUtil.execute(updateSql, params);
                }
                owner.orderId = newOrderId;
                owner.updated = true;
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
                if (!owner.auditUserIdLabel.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
                    owner.auditButton.setEnabled(false);
                    owner.auditButton.setTextColor(Color.GRAY);
                    owner.submitButton.setEnabled(true);
                    owner.submitButton.setTextColor(Color.BLACK);
                    owner.printButton.setEnabled(true);
                    owner.printButton.setTextColor(Color.BLACK);
                }
                Toast.makeText(owner, "保存成功！", 1).show();
            }
            else {
                Toast.makeText(owner, "保存失败！", 1).show();
            }
        }
        else {
            DbUtil.updateById("t_order_return", owner.orderId, orderParams);
            owner.updated = true;
            owner.isEnabledLabel.setText("未提交");
            if (!owner.auditUserIdLabel.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
                owner.auditButton.setEnabled(false);
                owner.auditButton.setTextColor(Color.GRAY);
            }
            Toast.makeText(owner, "保存成功！", 1).show();
            if (!owner.auditUserIdLabel.getText().toString().trim().equals(PublicVariable.getLoginUserId().trim())) {
                owner.submitButton.setEnabled(true);
                owner.submitButton.setTextColor(Color.BLACK);
                owner.printButton.setEnabled(true);
                owner.printButton.setTextColor(Color.BLACK);
            }
        }
    }
}
