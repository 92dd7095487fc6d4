/*
 * Audits the current order when the dialog button is pressed. It reads the customer, total and
 * storage from the form's labels and builds one list of SQL statements. Those statements charge
 * the total against the customer balance, mark the order approved, record the customer's purchase
 * price and add the ordered quantities to stock, and executeBatch runs them all at the end. Every
 * lookup runs before that batch, so each one sees the database as it was before this audit.
 * Afterwards the buttons are switched to the approved layout, tab 2 is shown and loadOrder reloads
 * the order.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class AuditOrderListener implements DialogInterface.OnClickListener {
	final frmOrderStock orderStock;

    AuditOrderListener(frmOrderStock fos) {
    	orderStock = fos;
    }

    /**
     * Turns any value into a single-quoted SQL literal with embedded quotes escaped;
     * String.valueOf makes a null value the literal 'null'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Runs at once, outside the batch, and removes product-less detail rows of every order, so
        // the detail query below never turns them into price or stock rows.
        DbUtil.execute("delete from t_order_stocks where productId=''", null);
        //审核往欠款表和价目表追加记录,往库存表添加或更新记录，更新进货单的审核状态
        List<String> queries = new ArrayList<String>();
        
        String customerId = orderStock.customerIdLabel.getText().toString();
        String sumTotal = orderStock.sumTotalLabel.getText().toString();
        String storageIdText = orderStock.storageIdLabel.getText().toString();
        // Already quoted, so it is concatenated into the statements below without extra quotes.
        String modifyUser = quote(orderStock.app.getSureName());
        // The scalar joins id and balance with a comma; only an existing balance row yields two
        // parts, and any shorter result selects the insert branch.
        String customerBalance[]=DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?", new String[]{customerId.trim()}).split(",");
        if(customerBalance.length>=2){
	        String customerBalanceId=customerBalance[0];
	        // The balance drops by the order total, e.g. balance 1000 and total 300 becomes 700.
	        queries.add("update t_customer_balance set balance=balance-"+quote(sumTotal)+","+"lastBalanceDate='"+CommonUtil.getCurrentDateTime()+"' where id="+quote(customerBalanceId));
			// Compares the balance read before the update: 1000 >= 300 marks the order prepaid
			// with no arrearage, while 200 < 300 sets arrearage to the row's own sumTotal column;
			// non-numeric text throws NumberFormatException before the batch runs.
			if(Double.valueOf(customerBalance[1])>=Double.valueOf(sumTotal)){
	            queries.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser="+modifyUser+",orderState='审核通过'"+",isEnabled=0"+",arrearage=0"+",transMode='预付款'"+" where id="+orderStock.orderId);
			}else{
	            queries.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser="+modifyUser+",orderState='审核通过'"+",isEnabled=0"+",arrearage=sumTotal"+" where id="+orderStock.orderId);
			}
        }else{
        	   // A customer without a balance row gets one whose balance is the negated total,
        	   // e.g. total 300 gives -300, and the order carries the full total as arrearage.
        	   queries.add("insert into t_customer_balance values ("+ DbUtil.generateId(orderStock.app, "t_customer_balance")+","+quote(customerId)+",-"+quote(sumTotal)+",'"+CommonUtil.getCurrentDateTime()+"')");
        	   queries.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser="+modifyUser+",orderState='审核通过'"+",isEnabled=0"+",arrearage=sumTotal"+" where id="+orderStock.orderId);
        }
        // Each detail row is flattened to productId, quantity, price and isLargess joined by
        // commas, so both loops below read it through split index 0 to 3.
        List<String> productStocks = new ArrayList<String>();
		Cursor c=DbUtil.query("select productId,quantity,price,isLargess from t_order_stocks where fid=?", new String[]{orderStock.orderId+""});
		while(c.moveToNext()){
			productStocks.add(c.getString(0).trim()+","+c.getString(1).trim()+","+c.getString(2).trim()+","+c.getString(3).trim());
		}
		c.close();
        // Maps a product id to a price id generated earlier in this audit, so two detail rows for
        // the same unpriced product share one inserted row instead of inserting two.
        Map<String,String> newPriceIds = new HashMap<String,String>();
    	for(String productStockId : productStocks){
           String productStockArray[]=productStockId.split(",");
		   // Only rows whose isLargess text is exactly 0 touch the customer price; all other rows
		   // skip pricing.
		   if(productStockArray[3].trim().equals("0")){
               String customerPriceId=DbUtil.queryScalar("select id from t_customer_price where customerId=? and productId=?", new String[]{customerId,productStockArray[0].trim()}).trim();
               if(customerPriceId.equals("")&&newPriceIds.containsKey(productStockArray[0].trim())){
            	   customerPriceId=newPriceIds.get(productStockArray[0].trim());
               }
               if(customerPriceId.equals("")){
            	   // The new price row gets discount 1, salePrice 0 and the detail price as
            	   // stockPrice.
            	   String newPriceId=String.valueOf(DbUtil.generateId(orderStock.app, "t_customer_price"));
            	   newPriceIds.put(productStockArray[0].trim(), newPriceId);
            	   queries.add("insert into t_customer_price (id,customerId,productId,discount,stockPrice,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId,salePrice) values ("+newPriceId+","+quote(customerId)+","+quote(productStockArray[0].trim())+","+"1,"+quote(productStockArray[2].trim())+","+modifyUser+",'"+CommonUtil.getCurrentDateTime()+"',"+quote(PublicVariable.getLoginUserId())+","+"0,"+quote(PublicVariable.getCompanyCode())+","+"0)");
            	}else{
            	   // An existing price row takes this detail price; when a product appears twice,
            	   // the later row's update is queued after the earlier one.
            	   queries.add("update t_customer_price set isEnabled=0,stockPrice="+quote(productStockArray[2].trim())+",lastModifyUser="+modifyUser+",lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+quote(customerPriceId));
            	}
		   }
		}
        // Plays the same role as newPriceIds for stock rows, keyed by product id within this
        // storage.
        Map<String,String> newStockIds = new HashMap<String,String>();
        for(String productStockId : productStocks){
           String productStockArray[]=productStockId.split(",");
           // Stock rows are looked up before the batch runs, so each lookup sees stock as it was
           // before this audit; rows inserted earlier in this batch are reused by product.
           String storageId=DbUtil.queryScalar("select id from t_stock where storageId=? and productId=?", new String[]{storageIdText,productStockArray[0].trim()}).trim();
           if(storageId.equals("")&&newStockIds.containsKey(productStockArray[0].trim())){
        	   storageId=newStockIds.get(productStockArray[0].trim());
           }
           if(storageId.equals("")){
        	   String newStockId=String.valueOf(DbUtil.generateId(orderStock.app, "t_stock"));
        	   newStockIds.put(productStockArray[0].trim(), newStockId);
        	   // A product new to this storage starts with the detail quantity and price, e.g. 12
        	   // units create a row with quantity 12, plus fixed warning limits 30 and 300.
        	   queries.add("insert into t_stock (id,costPrice,quantity,lastModifyUser,lastModifyDate,storageId,productId,isWarning,lowerQuantity,upperQuantity,createUserId,isEnabled,orgId) values ("+newStockId+","+quote(productStockArray[2].trim())+","+quote(productStockArray[1].trim())+","+modifyUser+",'"+CommonUtil.getCurrentDateTime()+"',"+quote(storageIdText)+","+quote(productStockArray[0].trim())+","+"1,30,300,"+quote(PublicVariable.getLoginUserId())+","+"0,"+quote(PublicVariable.getCompanyCode())+")");
        	}else{
        		// Rows with isLargess 0 also overwrite costPrice with this price; other rows only
        		// add quantity, e.g. stock 40 plus 12 gives 52.
        		if(productStockArray[3].trim().equals("0")){
                	queries.add("update t_stock set costPrice="+quote(productStockArray[2].trim())+",quantity=quantity+"+quote(productStockArray[1].trim())+",isEnabled=0,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+quote(storageId));
	       		}else{
	           	   queries.add("update t_stock set quantity=quantity+"+quote(productStockArray[1].trim())+",isEnabled=0,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+quote(storageId));
	           	}
        	}
        }
        DbUtil.executeBatch(queries);
        orderStock.isUpdated=true;
        // An approved order can no longer be audited, saved or have details added, edited or
        // deleted with the first button set, while submit, print and the second add and delete
        // buttons become usable.
        orderStock.auditButton.setEnabled(false);
        orderStock.auditButton.setTextColor(Color.GRAY);
        orderStock.saveButton.setEnabled(false);
        orderStock.saveButton.setTextColor(Color.GRAY);
        orderStock.submitButton.setEnabled(true);
        orderStock.submitButton.setTextColor(Color.BLACK);
        orderStock.printButton.setEnabled(true);
        orderStock.printButton.setTextColor(Color.BLACK);
        orderStock.listAddButton.setEnabled(false);
        orderStock.listAddButton.setTextColor(Color.GRAY);
        orderStock.editListButton.setEnabled(false);
        orderStock.editListButton.setTextColor(Color.GRAY);
        orderStock.listDeleteButton.setEnabled(false);
        orderStock.listDeleteButton.setTextColor(Color.GRAY);
        orderStock.listAdd1Button.setEnabled(true);
        orderStock.listAdd1Button.setTextColor(Color.BLACK);
        orderStock.listDelete1Button.setEnabled(true);
        orderStock.listDelete1Button.setTextColor(Color.BLACK);
        // Shows the same state text the batch wrote; DeleteOrderListener checks this label to
        // decide whether to reverse stock and balance.
        orderStock.orderStateLabel.setText("审核通过");
        Toast.makeText(orderStock, "审核成功！", Toast.LENGTH_LONG).show();
        orderStock.tabHost.setCurrentTab(2);
        orderStock.loadOrder();
    }
}
