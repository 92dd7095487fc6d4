/*
 * Background thread that prices a scanned product and stores it as one order line. It creates the
 * order first when orderId is -1, looks up the customer price, falls back to the cost price in the
 * storage shown in storageIdView, and then to 0. It multiplies by quantity and runs the line
 * insert and the header update as one batch. On success it posts message 1 or 2 to mainHandler,
 * depending on isAdd, and sets scanCount to 1.0 or 0.0.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

  final class StockSumUpdater extends Thread
  {
    final frmSPosStock stock;
    private final String quantity;
    private final String productId;
    private final String customerId;
    private final boolean isAdd;
	StockSumUpdater(frmSPosStock stock, String customerId, String productId, String quantity, boolean isAdd)
	{
	  this.stock = stock;
	  this.customerId = customerId;
	  this.productId = productId;
	  this.quantity = quantity;
	  this.isAdd = isAdd;
	}
    public final void run()
    {
      //新增order
      if (stock.orderId==-1) stock.saveOrder();
    	  
      //查询客户价格，没有价格则查系统成本价
      stock.purchasePrice = DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?",new String[]{customerId,productId}).trim();
      if (stock.purchasePrice.trim().equals(""))
      {
  	    stock.purchasePrice = DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?",new String[]{stock.storageIdView.getText().toString(),productId}).trim();
      }
      if (stock.purchasePrice.trim().equals("")) stock.purchasePrice = "0";
     
      // For example, price 2.5 and quantity 4 give sumTotal 10.0, which is stored on the line and
      // added to the header.
      Double sumTotal = DecimalUtil.multiply2(Double.valueOf(stock.purchasePrice),Double.valueOf(quantity));     
	  Hashtable<String, Object> item = new Hashtable<String, Object>();
	  item.put("fid", stock.orderId);
	  item.put("productId", productId);
	  item.put("price", stock.purchasePrice);
	  item.put("quantity", quantity);
	  item.put("sumTotal", sumTotal.toString());
	  item.put("isLargess", 0);
	  item.put("note", "");
					
	  List<String> execList = new ArrayList<String>();
	  execList.add(DbUtil.buildInsertSql(stock.appVars, "t_order_stocks", item));
	  // Both header columns take the old sumTotal plus this line, because SQL evaluates every
	  // right-hand side against the row before the update.
	  execList.add("update t_order_stock set sumTotal=sumTotal+" + sumTotal + ",arrearage=sumTotal+" + sumTotal + " where id=" + stock.orderId);
	  if (DbUtil.executeBatch(execList)>0)
	  {
		if (isAdd) 
		{
			Message msg = new Message();
			msg.what = 1;
			stock.mainHandler.sendMessage(msg);
			stock.scanCount = 1.0;
		}
		else
		{
			Message msg = new Message();
			msg.what = 2;
			stock.mainHandler.sendMessage(msg);
			stock.scanCount = 0.0;
		}
      }

    }

  }
