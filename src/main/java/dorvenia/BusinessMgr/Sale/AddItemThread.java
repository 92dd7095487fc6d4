package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

/**
 * 添加单条销售明细的线程（LPos 版本）
 */
final class AddItemThread extends Thread {

    /**
     * Runs on a worker thread and reports back only through sh messages.
     */
    final frmLPosSale sale;

    // 客户Id、商品Id、数量及是否已收款
    private final String saleId;
    private final String productId;
    private final String quantity;
    private final boolean paid;

    AddItemThread(frmLPosSale sale, String saleId, String productId, String quantity, boolean paid) {
        super();
        this.sale = sale;
        this.saleId = saleId;
        this.productId = productId;
        this.quantity = quantity;
        this.paid = paid;
    }

    @Override
    public void run() {
        //如果尚未创建销售单
        if (sale.orderId == -1) {
            sale.createOrder();
        }
        //获取客户的价格组
        String strPriceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",
                new String[]{saleId});
        // A price group shorter than five characters falls back to the salePrice column.
        if (strPriceGroup.length() < 5) {
            strPriceGroup = "salePrice";
        }
        //查询该商品的成本价、库存量和销售价
        boolean useHistoryPrice = sale._Session.getUseHistoryPrice();
        String storageId = sale._txtStorageId.getText().toString();
        String orgId = "" + (sale._Session.getVersion().equals("-1") ? sale._Session.getCompanyCode() : sale._Session.getVersion());
        // The first row gives cost and stock, using '0' and 0 when there is no stock row. The next
        // row gives the sale price, with the customer price ahead of the group price when the
        // history price setting is on.
        String sql = "select ifnull(s.costPrice,'0') costPrice,ifnull(s.quantity,0) quantity,p.productName from t_product p" +
                " left join t_stock s on s.productId = p.id and s.storageId=?" +
                " where p.id=?" + (useHistoryPrice ? " union all select salePrice,1,'' from t_customer_price where customerId=? and productId=?" : "")
                + " union all select " + quoteIdentifier(strPriceGroup) + ",1,'' from t_product_price where" +
                " productId=? and orgId=? and state='生效'";
        // The argument order must match the placeholders. The customer id and product id appear
        // only when the history price setting adds the middle branch.
        String[] args = useHistoryPrice
                ? new String[]{storageId, productId, saleId, productId, productId, orgId}
                : new String[]{storageId, productId, productId, orgId};
        Cursor cursor = DbUtil.query(sql, args);
        sale.salePrice = "";
        int i = 0;
        while (cursor.moveToNext()) {
            if (i == 0) {
                sale.costPrice = cursor.getString(0);
                sale.stockQuantity = cursor.getString(1);
            } else if (i > 0) {
                sale.salePrice = cursor.getString(0);
                break;
            }
            i++;
        }
        cursor.close();
        //判断是否存在销售价
        if (sale.salePrice == null || sale.salePrice.trim().equals("")) {
            sale.salePrice = "0";
        }
        Double sumTotal = Double.valueOf(0.0);
        Hashtable<String, Object> myHashtable = new Hashtable<String, Object>();
        myHashtable.put("fid", sale.orderId);
        myHashtable.put("productId", productId);
        myHashtable.put("costPrice", sale.costPrice);
        myHashtable.put("defaultPrice", sale.salePrice);
        myHashtable.put("discount", "0");
        myHashtable.put("price", sale.salePrice);
        myHashtable.put("quantity", quantity);
        // The line total is price times quantity via multiply2, e.g. 12.5 × 3 = 37.5. Both strings
        // must parse as doubles.
        sumTotal = DecimalUtil.multiply2(Double.valueOf(sale.salePrice), Double.valueOf(quantity));
        myHashtable.put("sumTotal", "" + sumTotal);
        myHashtable.put("isLargess", 0);
        myHashtable.put("note", "");
        myHashtable.put("isReturn", 0);
        myHashtable.put("stock", 0);
        //新增该条销售单信息
        List<String> sqlList = new ArrayList<String>();

        // The detail insert and the header update go in one batch. Messages are sent only when
        // executeBatch returns more than 0.
        sqlList.add(DbUtil.buildInsertSql(sale._Session, "t_order_sales", myHashtable));
        //同时更新主表的合计金额
        sqlList.add("update t_order_sale set sumTotal=sumTotal+" + sumTotal + ",arrearage=arrearage+" + sumTotal + " where id=" + sale.orderId);

        if (DbUtil.executeBatch(sqlList) > 0) {
            // what 1 means paid, with db_quantity 1.0. what 2 means unpaid, with db_quantity 0.0.
            // A failed batch sends nothing.
            if (paid) {
                Message msg1 = new Message();
                msg1.what = 1;
                sale.sh.sendMessage(msg1);
                //已收款
                sale.db_quantity = 1.0;
            } else {
                Message msg2 = new Message();
                msg2.what = 2;
                sale.sh.sendMessage(msg2);
                //未收款
                sale.db_quantity = 0.0;
            }
        }
    }

    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
