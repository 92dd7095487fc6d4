/*
 * A background thread that adds one product line to the current return order. It creates the order
 * first if none exists, reads cost and unit price with one union query, then inserts the line and
 * raises the order total in one batch. It writes costPrice, salePrice and itemCount on the shared
 * screen object from this thread and reports back through saveHandler.
 */
package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class ReturnItemSaveTask extends Thread
{
    private final String customerId;
    private final String productId;
    private final String quantity;
    private final boolean refreshAfterSave;

    ReturnItemSaveTask( frmLPosReturn owner, String customerId, String productId, String quantity, boolean refreshAfterSave )
    {
        this.owner = owner;
        this.customerId = customerId;
        this.productId = productId;
        this.quantity = quantity;
        this.refreshAfterSave = refreshAfterSave;
    }

    @Override
    public void run() {
        // An orderId of -1 means no order row yet. The insert below uses whatever orderId holds
        // after saveOrder as its fid.
        if ( owner.orderId == -1 ) {
            owner.saveOrder();
        }
        /* use default sale price */
        String v_defField = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id="+customerId,null);
        if (v_defField.length()<5){v_defField ="salePrice"; }
        String v_qrySql ="";
        // Real stock cost and quantity for the screen's storage are read only when the audit user
        // label equals the login user; otherwise the first row carries 0 for both.
        if ( owner.auditUserIdLabel.getText().equals(owner.appVars.getLoginUserId())){
            // The loop below relies on row order. The product row comes first, then the customer
            // price when the history price setting is on, then the default price. orgId is the company code when
            // version is "-1", and the version otherwise.
            v_qrySql ="select ifnull(s.costPrice,'0') costPrice,ifnull(s.quantity,0) quantity,p.productName from t_product p left join t_stock s on s.productId = p.id and s.storageId="+
                    owner.storageIdLabel.getText().toString()+" where p.id="+productId+ ( owner.appVars.getUseHistoryPrice()?" union all select salePrice,1,'' from t_customer_price where customerId="+customerId+" and productId="+productId:"" ) +" union all select "+v_defField+",1,'' from t_product_price where productId="+productId+" and orgId="+(owner.appVars.getVersion().equals("-1")?owner.appVars.getCompanyCode():owner.appVars.getVersion())+" and state='生效'";
        }
        else{
            v_qrySql ="select 0 costPrice,0 quantity,p.productName from t_product p where p.id="+productId+ ( owner.appVars.getUseHistoryPrice()?" union all select salePrice,1,'' from t_customer_price where customerId="+customerId+" and productId="+productId:"" ) +" union all select "+v_defField+",1,'' from t_product_price where productId="+productId+" and orgId="+(owner.appVars.getVersion().equals("-1")?owner.appVars.getCompanyCode():owner.appVars.getVersion())+" and state='生效'";
        }
        Cursor cursor = DbUtil.query(v_qrySql, null);
        // Only two rows are used: row 0 gives costPrice and row 1 gives the price. If only one row
        // comes back, salePrice stays empty.
        owner.salePrice = "";
        // i counts rows. With history prices on and a matching customer price row, row 1 is that
        // customer price; otherwise it is the default price row.
        int i=0;
        while ( cursor.moveToNext() )
        {
            if ( i == 0 )
            {
                owner.costPrice = cursor.getString(0);
            }
            else if ( i > 0 )
            {
                owner.salePrice = cursor.getString(0);
                break;
            }
            i++;
        }
        cursor.close();
        // With no price row, salePrice is set to 0 so that Double.valueOf below can parse it.
        if(owner.salePrice.trim().equals("")){
            owner.salePrice = "0";
        }
        Double product_sumTotal = 0.00;
        Hashtable<String,Object> columns = new Hashtable<String,Object>();
        columns.put("fid", owner.orderId );
        columns.put("productId", productId );
        columns.put( "costPrice", owner.costPrice );
        columns.put( "price", owner.salePrice );
        columns.put("quantity", quantity);
        // The line total comes from DecimalUtil.multiply2 on the parsed price and quantity. A
        // non-numeric quantity makes Double.valueOf throw NumberFormatException and ends the
        // thread before anything is written.
        product_sumTotal = DecimalUtil.multiply2( java.lang.Double.valueOf(owner.salePrice), java.lang.Double.valueOf(quantity) );
        columns.put("sumTotal", "" + product_sumTotal);
        columns.put("isLargess", 0);
        columns.put("note","");
        List<String> insert_lis = new ArrayList<String>();
        // The line insert and the order total update go through one executeBatch call; a result
        // above zero counts as success.
        insert_lis.add( DbUtil.buildInsertSql( owner.appVars,"t_order_returns", columns) );
        insert_lis.add( "update t_order_return set sumTotal=sumTotal+" +product_sumTotal+ " where id="+owner.orderId );
        // what=1 sets itemCount to 1 and what=2 resets it to 0. A failed batch sends what=-1, which
        // only reloads the lines and closes the progress dialog.
        if( DbUtil.executeBatch( insert_lis ) > 0 ) {
            if ( refreshAfterSave ) {
                Message instruction = new Message();
                instruction.what = 1;
                owner.saveHandler.sendMessage( instruction );
                owner.itemCount = 1.0;
            }
            else {
                Message instruction2 = new Message();
                instruction2.what = 2;
                owner.saveHandler.sendMessage( instruction2 );
                owner.itemCount = 0.0;
            }
        }
        else {
            owner.saveHandler.sendEmptyMessage( -1 );
        }
    }

    /**
     * The return screen whose fields, prices and handler this thread reads and writes.
     */
    final frmLPosReturn owner;
}
