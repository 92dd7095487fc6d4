/*
 * Background work behind the submit confirmation, reporting back to the stock-check screen through
 * its messageHandler. It first removes detail rows with an empty product id, then branches on
 * price visibility. With visibility on, it calls DbUtil.isUpgradeNeeded and sends what 0. With it
 * off, it rewrites the order header from the form fields and sends DbUtil.getDefaultValue as what.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SubmitThread extends Thread {
    final SubmitListener2 owner;

    SubmitThread(final SubmitListener2 submitListener2) {
        super();
        owner = submitListener2;
    }

    public final void run() {
        // This is the same empty-product cleanup the audit performs, so blank detail rows do not
        // survive a submit either.
        String sql = "delete from t_stock_checks where productId=''";
        DbUtil.execute(sql, null);
        final Message msg = new Message();
        if (owner.owner.publicVars.getPriceVisible()) {
            PublicVariable publicVars = owner.owner.publicVars;
            int orderId = owner.owner.orderId;
            DbUtil.isUpgradeNeeded();
            msg.what = 0;
        } else {
            // The header values are the same set the save dialog writes, including the new
            // modification time and isEnabled 0.
            final Hashtable<String, Object> values = new Hashtable<String, Object>();
            values.put("orderCode", owner.owner.orderCodeLabel.getText()
                    .toString().trim());
            values.put("orderDate", owner.owner.orderDateEdit.getText()
                    .toString().trim());
            values.put("storageId", owner.owner.storageIdLabel.getText()
                    .toString().trim());
            values.put("checkUser", owner.owner.checkUserLabel.getText()
                    .toString().trim());
            values.put("checkUserId", owner.owner.checkUserIdLabel.getText()
                    .toString().trim());
            values.put("auditUser", owner.owner.auditUserEdit.getText()
                    .toString().trim());
            values.put("auditUserId", owner.owner.auditUserIdLabel.getText()
                    .toString().trim());
            values.put("note", owner.owner.noteEdit.getText().toString()
                    .trim());
            values.put("lastModifyUser", owner.owner.publicVars.getSureName());
            values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
            values.put("isEnabled", 0);
            DbUtil.updateById("t_stock_check", owner.owner.orderId, values);
            msg.what = DbUtil.getDefaultValue();
        }
        // Exactly one message is sent on either path, and msg.what is the only value the handler
        // receives.
        owner.owner.messageHandler.sendMessage(msg);
    }
}
