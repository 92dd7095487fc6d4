/*
 * Saves the quantities entered in a GridAdapter as line rows of the current return order once a
 * dialog is confirmed. For each entry it derives a price and multiplies it by the quantity. When
 * the return has no source sale, the price comes from customer history or the customer's price
 * group. Otherwise it comes from the matching non-gift line of that sale. All inserts and the
 * t_key update run in one DbUtil.executeBatch call. On success the edit-list screen rebuilds its
 * class and brand filters, clears the code field and reloads products.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveOrderReturnDialogListener implements DialogInterface.OnClickListener
{
	SaveOrderReturnDialogListener(frmOrderReturnEditList context,GridAdapter orderLines)
	{
		this.context=context;
		this.orderLines=orderLines;
	}
	
	private final frmOrderReturnEditList context;
	private final GridAdapter orderLines;
	
	@Override
	public void onClick(DialogInterface arg0,int arg1)
	{
		List<String> sqlList=new ArrayList<String>();	
		// Ids are handed out locally from nextKey. The next free value is written back to t_key
		// only when at least one line is queued.
		int nextKey=DbUtil.generateId(context.publicVariable,"t_order_returns");
		
        Double sumTotal=0.00;
        String costPrice="0";
        String price="";
        String customerPrice="";
        
        for(Map.Entry entry:(Set<Map.Entry>)orderLines.inputs.entrySet())
        {
        	// Keys are split on '-' and only the first part is used as productId. The entry's
        	// value is the quantity text.
        	String[] productCost=entry.getKey().toString().split("-");
        	String quantity=entry.getValue().toString();
        	
        	String productId=productCost[0];
        	// Each product starts from no price, so none is carried over from the line before.
        	sumTotal=0.00; costPrice="0"; price="0"; customerPrice="";
        	// An empty orderSaleId means the return has no source sale, so the price comes from
        	// the price tables.
        	if(context.orderSaleId.equals(""))
        	{
        		// customer-specific price first, otherwise the price of the customer's price group
        		if(context.publicVariable.getUseHistoryPrice())
        			customerPrice=DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?",new String[]{context.customerId,productId+""}).trim();
        		
        		if(customerPrice.equals(""))
        		{
        			String priceGroup=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",new String[]{context.customerId+""});
            		// A priceGroup shorter than five characters, including an empty one, falls
            		// back to the salePrice column. A longer value is used directly as the column
            		// name read from t_product_price.
            		if(priceGroup.length()<5)
            			priceGroup="salePrice";
            		// orgId is the company code when getVersion returns "-1", and the version
            		// value otherwise.
            		price=DbUtil.queryScalar("select "+priceGroup+" from t_product_price where productId=? and orgId=? and state='生效'",new String[]{productId+"",(PublicVariable.getVersion().equals("-1")?PublicVariable.getCompanyCode():PublicVariable.getVersion())}).trim();
        			if(price.equals(""))
        				price="0";
        		}
        		else
        			price=customerPrice;
        	}
        	else
        	{
        		// Only the first non-gift line of the source sale for this product is used. If
        		// there is no such line, costPrice and price both stay "0".
        		Cursor stockCursor=DbUtil.query("select costPrice,price from t_order_sales where productId=? and fid=? and isLargess=0"
                        ,new String[]{productId+"",context.orderSaleId});            		
                while(stockCursor.moveToNext())
                { 
                	costPrice=(stockCursor.getString(0).trim().equals("")?"0":stockCursor.getString(0).trim());
                    price=(stockCursor.getString(1).trim().equals("")?"0":stockCursor.getString(1).trim());
                    break;
				}
				stockCursor.close();
        	}
        	    
            // For example, price '12.5' and quantity '4' reach multiply2 as 12.5 and 4.0. An
            // unparsable value is caught and leaves sumTotal at 0.
            try
            { 
            	if(!(price.trim().equals("")||quantity.trim().equals("")))
            		sumTotal=DecimalUtil.multiply2(Double.valueOf(price.trim()),Double.valueOf(quantity.trim()));
            }
            catch(Exception e)
            {
            	
            }
            
            // Every value spliced into the insert must parse as a BigDecimal. One bad entry stops
            // the whole save before anything is written, because the batch has not run yet.
            if(!isNumber(productId)||!isNumber(costPrice)||!isNumber(price)||!isNumber(quantity))
            {
            	Toast.makeText(context,"保存失败！",Toast.LENGTH_LONG).show();
            	return;
            }
            
            // Each line is inserted as a non-gift (isLargess 0) with an empty note, under the
            // header id context.orderId.
            sqlList.add("insert into t_order_returns (id,fid,productId,costPrice,price,quantity,sumTotal,isLargess,note)"+
    				" values ("+nextKey+","+context.orderId+","+productId+","+costPrice+","+price+","+quantity+","+sumTotal+",0,'')");
            
            nextKey++;
        }
        
        if(sqlList.size()>0)
        {
        	sqlList.add("update t_key set nextKey="+nextKey+" where tableName='t_order_returns'");
        	
        	if(DbUtil.executeBatch(sqlList)>0)
            {
            	context.dataChanged=true;
            	Toast.makeText(context,"保存成功！",Toast.LENGTH_LONG).show();
            	// The filters are rebuilt from the field tags. For example, a class tag of 5 gives
            	// ' and p.productClass=5', and a missing tag leaves the filter empty.
            	context.classFilter=new StringBuilder();
            	if(context.productClassEdit.getTag()!=null)
					context.classFilter.append(" and p.productClass="+context.productClassEdit.getTag().toString());
				context.tradeMarkFilter=new StringBuilder();
            	if(context.tradeMarkEdit.getTag()!=null)
            		context.tradeMarkFilter.append(" and p.tradeMark="+context.tradeMarkEdit.getTag().toString());
		    	context.productCodeEdit.setText("");
            	context.loadProducts();
            }
            else
            {
            	Toast.makeText(context,"保存失败！",Toast.LENGTH_LONG).show();
            }
        }
	}
	
	/**
	 * Returns true when the trimmed text parses as a BigDecimal, such as '3' or '12.50'. It
	 * returns false for null, '' or 'abc'.
	 */
	private static boolean isNumber(String value)
	{
		if(value==null)
			return false;
		try
		{
			new BigDecimal(value.trim());
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
}
