/*
 * Worker thread that saves the order note and removes detail rows with an empty productId in one
 * batch, then posts a message to updateHandler.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

	  final class SubmitTask extends Thread
	  {
	    final SubmitListener listener;

	    SubmitTask(SubmitListener listener)
	    {
	      this.listener = listener;
	    }

	    public final void run()
	    {	
	     Message msg = new Message();
	     //提交
	     List<String> execList = new ArrayList<String>();
	     
	     // Single quotes in the note are doubled so it stays a valid SQL string literal: it's
	     // becomes it''s.
	     execList.add("update t_order_stock set note='" + listener.stock.noteView.getText().toString().trim().replace("'", "''") + "' where id="+listener.stock.orderId);
	     // This delete is not limited to the current order; it removes every row in the table with
	     // an empty productId.
	     execList.add("delete from t_order_stocks where productId=''");
	     DbUtil.executeBatch(execList);
	     
	     // When getPriceVisible is true, DbUtil.isUpgradeNeeded is called (result unused) and
	     // msg.what is 0. Otherwise the code sent comes from getDefaultValue.
	     if (listener.stock.appVars.getPriceVisible()==true )
	     {
	    	 DbUtil.isUpgradeNeeded();
		     msg.what = 0;
	     }
	     else
	     {
	    	 msg.what = DbUtil.getDefaultValue();
	     }
	     listener.stock.updateHandler.sendMessage(msg);
	    }
	  }
