/*
 * Runs the submit step on a thread started by SubmitOrderListener, reaching the form through that
 * listener's owner. For a return that is not yet approved, it first saves the header from the
 * form's fields. DbUtil.isUpgradeNeeded is called in both cases. Finally the thread posts message
 * 0 to the form's messageHandler, leaving any change to the form to that handler.
 */
package dorvenia.BusinessMgr.Sale;

import android.os.Message;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitOrderThread extends Thread {
    final SubmitOrderListener owner;

    SubmitOrderThread(SubmitOrderListener submitOrderListener) {
        super();
        owner = submitOrderListener;
    }

    public final void run() {
        // An approved return only calls DbUtil.isUpgradeNeeded; any other is saved from the form first
        if (owner.owner.labOrderState.getText().toString().contains("审核通过")) {
            DbUtil.isUpgradeNeeded();
        } else {
            // Uses the same fields as SaveOrderListener's map except sumTotal, so the stored total
            // keeps whatever value it already had.
            Hashtable orderParams = new Hashtable();
            orderParams.put("orderSaleId", owner.owner.labOrderSaleId.getText().toString().trim());
            orderParams.put("orderSaleCode", owner.owner.labOrderSaleCode.getText().toString().trim());
            orderParams.put("customerId", owner.owner.customerIdLabel.getText().toString().trim());
            orderParams.put("orderDate", owner.owner.orderDateInput.getText().toString().trim());
            orderParams.put("paymentDate", owner.owner.orderDateInput.getText().toString().trim());
            orderParams.put("orderCode", owner.owner.labOrderCode.getText().toString().trim());
            orderParams.put("storageId", owner.owner.labStorageId.getText().toString().trim());
            orderParams.put("saleUser", owner.owner.labSaleUser.getText().toString().trim());
            orderParams.put("saleUserId", owner.owner.labSaleUserId.getText().toString().trim());
            orderParams.put("auditUser", owner.owner.txtAuditUser.getText().toString().trim());
            orderParams.put("auditUserId", owner.owner.labAuditUserId.getText().toString().trim());
            orderParams.put("note", owner.owner.txtNote.getText().toString().trim());
            orderParams.put("lastModifyUser", owner.owner.app.getSureName());
            orderParams.put("lastModifyDate", CommonUtil.getCurrentDateTime());
            orderParams.put("isEnabled", 0);
            orderParams.put("transPayer", owner.owner.radioArrearage.isChecked() ? "充抵销售欠款" : "现款退货");
            // The row is matched by the form's current orderId.
            DbUtil.updateById("t_order_return", owner.owner.orderId, orderParams);
            DbUtil.isUpgradeNeeded();
        }
        // Message 0 is sent on both paths, so the handler gets the same signal whichever branch
        // ran.
        Message message = new Message();
        message.what = 0;
        owner.owner.messageHandler.sendMessage(message);
    }
}
