/*
 * Runs the submission off the UI thread and ends by sending one Message with a what code to
 * orderStock.handler. It first deletes detail rows that have no product. When prices are hidden,
 * it writes the form's header fields to the order row by id and uses DbUtil.getDefaultValue() as
 * the code.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

// 提交订单线程
final class SubmitOrderThread extends Thread {
    final SubmitOrderDialogListener dialogListener;

    SubmitOrderThread(SubmitOrderDialogListener sodl) {
    	dialogListener=sodl;
    }
    public final void run() {
    	// Runs at once, outside any batch, and clears product-less detail rows of every order, not
    	// only this one.
    	DbUtil.execute("delete from t_order_stocks where productId=''", null);
    	// sendMessage below hands this to the handler's own looper, so the code is read there, not
    	// on this thread.
    	Message msg = new Message();
        // With prices visible, submission goes through the isUpgradeNeeded stub and what is 0.
        if(dialogListener.orderStock.app.getPriceVisible()){
            DbUtil.isUpgradeNeeded();
            msg.what = 0;
        }else{
	   	    // The same shared fields as SaveOrderListener minus isEnabled, read from the form's
	   	    // views on this worker thread.
	   	    Hashtable<String,Object> data = new Hashtable<String,Object>();
	        data.put("orderDate", dialogListener.orderStock.orderDateInput.getText().toString().trim());
	        data.put("orderCode", dialogListener.orderStock.orderCodeLabel.getText().toString().trim());
	        data.put("paymentDate", dialogListener.orderStock.paymentDateInput.getText().toString().trim());
	        data.put("customerId", dialogListener.orderStock.customerIdLabel.getText().toString());
	        data.put("storageId", dialogListener.orderStock.storageIdLabel.getText().toString().trim());
	        data.put("sumTotal", dialogListener.orderStock.sumTotalLabel.getText().toString().trim().equals("")?"0":dialogListener.orderStock.sumTotalLabel.getText().toString().trim());
	        data.put("auditUser", dialogListener.orderStock.auditUserInput.getText().toString().trim());
	        data.put("auditUserId", dialogListener.orderStock.auditUserIdLabel.getText().toString().trim());
	        data.put("note", dialogListener.orderStock.noteInput.getText().toString().trim());
	        data.put("lastModifyUser", dialogListener.orderStock.app.getSureName());
	        data.put("lastModifyDate", CommonUtil.getCurrentDateTime());
            DbUtil.updateById("t_order_stock", dialogListener.orderStock.orderId, data);
            msg.what = DbUtil.getDefaultValue();
        }
        dialogListener.orderStock.handler.sendMessage(msg);
    }
}
