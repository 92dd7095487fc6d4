/*
 * Saves the order header from the form's inputs and labels into t_order_stock. Fields shared by
 * both paths go into one Hashtable. When orderId is -1, creation fields are added and
 * DbUtil.insert creates the row; otherwise updateById rewrites the row by id. A successful insert
 * advances the serial counter and stores the new id in orderStock.orderId, so later saves update
 * instead of inserting. It also enables the buttons that need a saved order.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 保存修改后信息
 */
final class SaveOrderListener implements DialogInterface.OnClickListener {
    final frmOrderStock orderStock;

    SaveOrderListener(frmOrderStock fos) {
    	orderStock = fos;
    }
    public final void onClick(DialogInterface dialog, int which) {
	    // Hashtable rejects null values, so a null from any getter below, such as getSureName,
	    // would throw before anything is written.
	    Hashtable<String,Object> data = new Hashtable<String,Object>();
        data.put("orderDate", orderStock.orderDateInput.getText().toString().trim());
        data.put("orderCode", orderStock.orderCodeLabel.getText().toString().trim());
        data.put("paymentDate", orderStock.paymentDateInput.getText().toString().trim());
        data.put("customerId", orderStock.customerIdLabel.getText().toString());
        data.put("storageId", orderStock.storageIdLabel.getText().toString().trim());
        // An empty total is stored as 0, e.g. "" gives "0" and " 250 " gives "250".
        data.put("sumTotal", orderStock.sumTotalLabel.getText().toString().trim().equals("")?"0":orderStock.sumTotalLabel.getText().toString().trim());
        data.put("auditUser", orderStock.auditUserInput.getText().toString().trim());
        data.put("auditUserId", orderStock.auditUserIdLabel.getText().toString().trim());
        data.put("note", orderStock.noteInput.getText().toString().trim());
        data.put("lastModifyUser", orderStock.app.getSureName());
        data.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        data.put("isEnabled", 0);
        // -1 marks an order not yet inserted; only then are creator, state, transport and
        // arrearage fields written, so updates never overwrite them.
        if (orderStock.orderId == -1) {
            data.put("stockUser", orderStock.app.getSureName());
            data.put("stockUserId", PublicVariable.getLoginUserId());
            data.put("orderState", orderStock.orderStateLabel.getText().toString().trim());
            data.put("transCost",0);
            data.put("transPayer",0);
            // A new order starts with its whole total owed, using the same empty-to-0 rule as
            // sumTotal.
            data.put("arrearage", orderStock.sumTotalLabel.getText().toString().trim().equals("")?"0":orderStock.sumTotalLabel.getText().toString().trim());
            data.put("createUserId", PublicVariable.getLoginUserId());
            data.put("orgId", PublicVariable.getCompanyCode());
            // insert returns the new row id; only a value above 0 counts as success, and anything
            // else shows the failure toast.
            int temp = DbUtil.insert(orderStock.app, "t_order_stock", data);
            if (temp > 0) {
                // An empty codePrefix skips the counter; otherwise nextCode of the t_serial_code
                // row with that id rises by one, and only after a successful insert.
                if(!orderStock.codePrefix.equals(""))
                	DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?", new String[]{CommonUtil.getCurrentDateTime(),orderStock.codePrefix});
                orderStock.orderId = temp;
                orderStock.isUpdated=true;
                
                // With prices visible the order must be audited next; otherwise audit is not
                // offered, and submit and the second add button are enabled directly.
                if(orderStock.app.getPriceVisible()){
                orderStock.auditButton.setEnabled(true);
	                orderStock.auditButton.setTextColor(Color.BLACK);
                }else{
                orderStock.submitButton.setEnabled(true);
	                orderStock.submitButton.setTextColor(Color.BLACK);
		            orderStock.listAdd1Button.setEnabled(true);
		            orderStock.listAdd1Button.setTextColor(Color.BLACK); 
                }
                // Both paths enable delete and the first detail buttons, which all need a saved
                // order id.
                orderStock.deleteButton.setEnabled(true);
                orderStock.deleteButton.setTextColor(Color.BLACK);
                orderStock.listAddButton.setEnabled(true);
                orderStock.listAddButton.setTextColor(Color.BLACK);
                orderStock.editListButton.setEnabled(true);
                orderStock.editListButton.setTextColor(Color.BLACK);
                orderStock.listDeleteButton.setEnabled(true);
                orderStock.listDeleteButton.setTextColor(Color.BLACK);
                Toast.makeText(orderStock, "保存成功！", Toast.LENGTH_LONG).show();
            }
            else Toast.makeText(orderStock, "保存失败！", Toast.LENGTH_LONG).show();
        }
        else {
            // Existing orders are updated by id with only the shared fields, and the success toast
            // follows without checking a result.
            DbUtil.updateById("t_order_stock", orderStock.orderId, data);
            orderStock.isUpdated=true;
            Toast.makeText(orderStock, "保存成功！", Toast.LENGTH_LONG).show();
        }     
    }
}
