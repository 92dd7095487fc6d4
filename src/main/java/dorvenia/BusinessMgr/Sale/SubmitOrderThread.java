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
        // An approved return is submitted as is; any other is saved from the form first
        if (owner.owner.orderStateLabel.getText().toString().contains("审核通过")) {
            DbUtil.submitApproved();
        } else {
            Hashtable orderParams = new Hashtable();
            orderParams.put("orderSaleId", owner.owner.orderSaleIdLabel.getText().toString().trim());
            orderParams.put("orderSaleCode", owner.owner.orderSaleCodeInput.getText().toString().trim());
            orderParams.put("customerId", owner.owner.customerIdLabel.getText().toString().trim());
            orderParams.put("orderDate", owner.owner.orderDateInput.getText().toString().trim());
            orderParams.put("paymentDate", owner.owner.orderDateInput.getText().toString().trim());
            orderParams.put("orderCode", owner.owner.orderCodeLabel.getText().toString().trim());
            orderParams.put("storageId", owner.owner.storageIdLabel.getText().toString().trim());
            orderParams.put("saleUser", owner.owner.saleUserLabel.getText().toString().trim());
            orderParams.put("saleUserId", owner.owner.saleUserIdLabel.getText().toString().trim());
            orderParams.put("auditUser", owner.owner.auditUserInput.getText().toString().trim());
            orderParams.put("auditUserId", owner.owner.auditUserIdLabel.getText().toString().trim());
            orderParams.put("note", owner.owner.noteInput.getText().toString().trim());
            orderParams.put("lastModifyUser", owner.owner.app.getImportPath());
            orderParams.put("lastModifyDate", CommonUtil.getCurrentDateTime());
            orderParams.put("isEnabled", 0);
            orderParams.put("transPayer", owner.owner.arrearageRadio.isChecked() ? "充抵销售欠款" : "现款退货");
            DbUtil.updateById("t_order_return", owner.owner.orderId, orderParams);
            DbUtil.submitPending();
        }
        Message message = new Message();
        message.what = 0;
        owner.owner.messageHandler.sendMessage(message);
    }
}
