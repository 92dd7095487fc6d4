/*
 * Deletes a sales-return order once the dialog is confirmed, collecting every SQL statement first
 * and running them in one DbUtil.executeBatch call. Besides the header rows, line rows and
 * 'TH'-prefixed payment rows, it subtracts line quantities from t_stock when the order is in state
 * '审核通过', and lowers the customer balance by the order total when transPayer is '充抵销售欠款'. The list
 * screen then reloads its records.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteOrderReturnDialogListener implements DialogInterface.OnClickListener
{
	DeleteOrderReturnDialogListener(frmOrderReturnList context,int orderId)
	{
		this.context=context;
		this.orderId=orderId;
	}
	
	private final frmOrderReturnList context;
	private final int orderId;
	
	@Override
	public void onClick(DialogInterface di,int arg1)
	{
		// Statements are only queued here, so the queries below still see the order and its lines
		// because nothing runs until executeBatch.
		List<String> sqlList=new ArrayList<String>();
		sqlList.add("delete from t_order_return where id="+orderId);
		sqlList.add("delete from t_order_returns where fid="+orderId);
		sqlList.add("delete from t_order_payment where orderStockCode like 'TH%' and orderStockId="+orderId);
            	
    	List<String> cashlist=new ArrayList<String>();
    	// Only orders in state '审核通过' return rows, so deleting any other order leaves stock alone.
    	Cursor ds=DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_return os,t_order_returns s where os.id=s.fid and os.id=? and os.orderState='审核通过'",
        		new String[]{orderId+""});
        while(ds.moveToNext())//逐单冲销库存
        { 
        	cashlist.add(ds.getString(0).trim()+","+ds.getString(1).trim()+","+ds.getString(2).trim());
        }
        ds.close();	
        // Example: a line with productId 7, quantity 3 and storageId 2 becomes quantity=quantity-3
        // where productId=7 and storageId=2.
        for(String part:cashlist)
		{
        	String[] parts=part.split(",");
        	sqlList.add("update t_stock set quantity=quantity-"+parts[1].trim()+",isEnabled=0,lastModifyDate='"
        				+ CommonUtil.getCurrentDateTime() + "' where productId=" +parts[0].trim()+" and storageId="+parts[2].trim());
		}
        
        // These stay empty for an order not in state '审核通过', so the balance branch below is
        // skipped.
        String customerId="";
        String transPayer="";
        String sumTotal="";
        Cursor headerCursor=DbUtil.query("select customerId,transPayer,sumTotal from t_order_return where orderState='审核通过' and id=?",new String[]{orderId+""});
        while(headerCursor.moveToNext())
		{	
			customerId=headerCursor.getString(0).trim();
			transPayer=headerCursor.getString(1).trim();
			sumTotal=headerCursor.getString(2).trim();
		}
        headerCursor.close();
        
        if(transPayer.trim().equals("充抵销售欠款"))
		{
			// With no balance row the id is empty and no balance statement is queued.
			String balanceId=DbUtil.queryScalar("select id from t_customer_balance where customerId=?",new String[]{customerId});
			if(!balanceId.trim().equals(""))
				sqlList.add("update t_customer_balance set balance=balance-"+sumTotal+",lastBalanceDate='"+ CommonUtil.getCurrentDateTime() +"' where id="+balanceId);
		}
        
        if(sqlList.size()>0)
        {
            DbUtil.executeBatch(sqlList);
        	
            Toast.makeText(context,"删除成功！",Toast.LENGTH_LONG).show();
            context.loadRecords();
        }
	}
}
