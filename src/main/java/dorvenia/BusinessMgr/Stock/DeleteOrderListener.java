/*
 * Deletes the current order, its detail rows and its payments coded CG in one batch. If the state
 * label reads 审核通过, it also queues statements that take the detail quantities out of stock and add
 * the unpaid remainder back to the customer balance. Every lookup runs before executeBatch and so
 * still sees the rows that batch deletes. Afterwards a toast is shown and newOrder resets the
 * form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

// 删除订单，已审核的订单同时冲回库存和客户余额
final class DeleteOrderListener implements DialogInterface.OnClickListener {
	final frmOrderStock orderStock;

	DeleteOrderListener(frmOrderStock fos) {
		orderStock = fos;
	}
    public final void onClick(DialogInterface dialog, int which) {
        List<String> queries = new ArrayList<String>();
        // These deletes are only queued; they run in the batch after the reversal lookups below
        // have read the rows.
        queries.add("delete from t_order_stock where id="+orderStock.orderId);
        queries.add("delete from t_order_stocks where fid="+orderStock.orderId);
        queries.add("delete from t_order_payment where orderStockCode like 'CG%' and orderStockId="+orderStock.orderId);
        // The choice follows the on-screen state label, which AuditOrderListener sets after a
        // successful audit.
        if(orderStock.orderStateLabel.getText().toString().equals("审核通过")){
           List<String> productStocks = new ArrayList<String>();
           Cursor c=DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_stock os,t_order_stocks s where os.id=s.fid and os.id=?", new String[]{orderStock.orderId+""});
           while(c.moveToNext()){
        	   productStocks.add(c.getString(0).trim()+","+c.getString(1).trim()+","+c.getString(2).trim());
           }
           c.close();
           for(String productStockId : productStocks){
	           String productStockArray[]=productStockId.split(",");
	           // Subtracts each detail quantity from the order's storage, e.g. stock 52 minus 12
	           // gives 40; a product listed twice gets one subtraction per row.
	           queries.add("update t_stock set quantity=quantity-"+productStockArray[1].trim()+",isEnabled=0,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where productId="+productStockArray[0].trim()+" and storageId="+productStockArray[2].trim());
           }
		   // An empty result means the customer has no balance row, and then the balance is left
		   // unchanged.
		   String customerBalance=DbUtil.queryScalar("select id from t_customer_balance where customerId=?", new String[]{orderStock.customerIdLabel.getText().toString()});
		   // Refunds the unpaid remainder to the cent, sumTotal - payments - discounts, e.g. 500 - 300
		   // - 20 gives 180; it is computed before the batch deletes those payments.
		   if(!customerBalance.trim().equals(""))
			   queries.add("update t_customer_balance set balance=balance+"+DbUtil.queryScalar("select round(os.sumTotal-ifnull(p.payment,0)-ifnull(p.discount,0),2) sumTotal from t_order_stock os left join (select orderStockId,sum(payment) payment,sum(discount) discount from t_order_payment p where orderStockCode like 'CG%' and p.orderStockId="+orderStock.orderId+") p on p.orderStockId=os.id where os.id="+orderStock.orderId,null)+","+"lastBalanceDate='"+CommonUtil.getCurrentDateTime()+"' where id="+customerBalance);
        }
        // The three deletes are always queued, so this branch always runs.
        if (queries.size() > 0) {
            DbUtil.executeBatch(queries);
            Toast.makeText(orderStock, "删除成功！", Toast.LENGTH_LONG).show();
            orderStock.isUpdated=true;
            frmOrderStock.newOrder(orderStock);
        }
    }
}
