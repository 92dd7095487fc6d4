/*
 * Voids a sales-return order after the dialog is confirmed. It sets the order state to '未审核',
 * deletes its 'TH'-prefixed payment rows and subtracts each line quantity from t_stock. When
 * transPayer is '充抵销售欠款', it also subtracts the order total from the customer balance. Header and
 * line rows are kept. All statements run in one DbUtil.executeBatch call, and the result decides
 * whether the success or the failure toast appears.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class VoidOrderReturnDialogListener implements DialogInterface.OnClickListener
{
	VoidOrderReturnDialogListener(frmOrderReturnList context,int orderId)
	{
		this.context=context;
		this.orderId=orderId;
	}
	
	private final frmOrderReturnList context;
	private final int orderId;
	
	@Override
	public void onClick(DialogInterface di,int arg1)
	{
		// The state change is only queued, so the queries below still find the order in state
		// '审核通过' and can read its lines and header.
		List<String> sqlList=new ArrayList<String>();
		sqlList.add("update t_order_return set orderState='未审核' where id="+orderId);
		sqlList.add("delete from t_order_payment where orderStockCode like 'TH%' and orderStockId="+orderId);
            	
    	List<String> cashlist=new ArrayList<String>();
    	Cursor ds=DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_return os,t_order_returns s where os.id=s.fid and os.id=? and os.orderState='审核通过'",
        		new String[]{orderId+""});
        while(ds.moveToNext())//逐单冲销库存
        { 
        	cashlist.add(ds.getString(0).trim()+","+ds.getString(1).trim()+","+ds.getString(2).trim());
        }
        ds.close();	
        // Example: productId 7, quantity 3 and storage 2 yield quantity=quantity-3 for that
        // product and storage, and also set isEnabled to 0 and stamp lastModifyDate.
        for(String part:cashlist)
		{
        	String[] parts=part.split(",");
        	sqlList.add("update t_stock set quantity=quantity-"+parts[1].trim()+",isEnabled=0,lastModifyDate='"
        				+ CommonUtil.getCurrentDateTime() + "' where productId=" +parts[0].trim()+" and storageId="+parts[2].trim());
		}
        
        String customerId="";
        String transPayer="";
        String sumTotal="";
        // For an order not in state '审核通过' these stay empty, and no balance change is queued.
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
			// With no balance row the id is empty and the balance is left untouched.
			String balanceId=DbUtil.queryScalar("select id from t_customer_balance where customerId=?",new String[]{customerId});
			if(!balanceId.trim().equals(""))
				sqlList.add("update t_customer_balance set balance=balance-"+sumTotal+",lastBalanceDate='"+ CommonUtil.getCurrentDateTime() +"' where id="+balanceId);
		}
        
        if(sqlList.size()>0)
        {
        	// A positive count from executeBatch shows the success toast and reloads the list. Any
        	// other count shows only the failure toast.
        	if(DbUtil.executeBatch(sqlList)>0)
        	{
        		Toast.makeText(context,"作废成功！",Toast.LENGTH_LONG).show();        		
        		context.loadRecords();
        	}
        	else
        	{
        		Toast.makeText(context,"作废失败！",Toast.LENGTH_LONG).show();   
        	}
        }
	}
}
