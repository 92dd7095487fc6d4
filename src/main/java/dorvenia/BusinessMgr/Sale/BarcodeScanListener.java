/*
 * When a product is chosen, this looks up the customer's price group and reads the product's cost,
 * stock and sale price for the selected storage in one union query. It then opens frmSelectNumber
 * under request code 6 so the user can enter a quantity. The looked-up values are written into the
 * activity's costPrice, stockQuantity and salePrice fields and also shown in the dialog's title
 * and message. Without a chosen product it only shows a toast.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * 录入销售数量按钮监听器（LPos 版本，弹出 frmSelectNumber，requestCode=6）
 */
final class BarcodeScanListener implements View.OnClickListener {

    final frmLPosSale sale;

    BarcodeScanListener(frmLPosSale sale) {
        this.sale = sale;
    }

    /**
     * A hint that is empty or shows the scan prompt means no product is chosen yet. Otherwise
     * ProductId names the product.
     */
    @Override
    public void onClick(View v) {
        if (sale._txtProductCode.getHint().toString().trim().equals("请扫描产品条码") || sale._txtProductCode.getHint().toString().trim().equals("")) {
            Toast.makeText(sale, "请先选择要销售的产品！", Toast.LENGTH_LONG).show();
        } else {
            //获取客户的价格组
            String customerId = sale._labCustomerId.getText().toString();
            // The price group names the column that is read from t_product_price. A value shorter
            // than five characters, such as the empty string produced by ifnull, falls back to the
            // salePrice column.
            String strPriceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",
                    new String[]{customerId});
            if (strPriceGroup.length() < 5) {
                strPriceGroup = "salePrice";
            }
            //查询该商品的成本价、库存量和销售价
            boolean useHistoryPrice = sale._Session.getUseHistoryPrice();
            String storageId = sale._txtStorageId.getText().toString();
            String orgId = "" + (sale._Session.getVersion().equals("-1") ? sale._Session.getCompanyCode() : sale._Session.getVersion());
            // The first row carries cost and stock from the left join, so missing stock gives cost
            // '0' and quantity 0. The next row is read as the sale price. That row is the customer
            // price when the history price setting adds that branch, otherwise the group price.
            String sql = "select ifnull(s.costPrice,'0') costPrice,ifnull(s.quantity,0) quantity,p.productName from t_product p" +
                    " left join t_stock s on s.productId = p.id and s.storageId=?" +
                    " where p.id=?" + (useHistoryPrice ? " union all select salePrice,1,'' from t_customer_price where customerId=? and productId=?" : "")
                    + " union all select " + quoteIdentifier(strPriceGroup) + ",1,'' from t_product_price where" +
                    " productId=? and orgId=? and state='生效'";
            // The arguments must line up with the placeholders in order. Storage and product come
            // first, then customer and product only when the history branch is present, and last
            // product and org id for the group price branch.
            String[] args = useHistoryPrice
                    ? new String[]{storageId, sale.ProductId, customerId, sale.ProductId, sale.ProductId, orgId}
                    : new String[]{storageId, sale.ProductId, sale.ProductId, orgId};
            Cursor cursor = DbUtil.query(sql, args);
            int i = 0;
            // Only the first two rows are used. If only the product row comes back, salePrice
            // keeps whatever value the activity already held. If no row comes back, cost and stock
            // also stay unchanged.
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
            if (sale.salePrice.trim().equals("")) {
                sale.salePrice = "0";
            }
            Intent intent1 = new Intent();
            intent1.setClass(sale, frmSelectNumber.class);
            intent1.putExtra("parentForm", "frmLPosSale");
            intent1.putExtra("productId", sale.ProductId);
            intent1.putExtra("stockQuantity", sale.stockQuantity);
            intent1.putExtra("title", "销售数量，库存" + sale.stockQuantity);
            // With price visibility on, the message shows both cost and sale price. Otherwise only
            // the sale price appears, so the cost is not shown.
            if (sale._Session.getPriceVisible()) {
                intent1.putExtra("msg", "成本价：" + sale.costPrice + "，销售价：" + sale.salePrice);
            } else {
                intent1.putExtra("msg", "销售价：" + sale.salePrice);
            }
            intent1.putExtra("inputNumber", "");
            intent1.putExtra("isFloat", 1); //可输入小数
            intent1.putExtra("isPhoneCode", 0); //非手机号输入
            // Request code 6 is shared with the product list tap, so both ways of choosing a
            // product return their quantity through the same result code.
            sale.startActivityForResult(intent1, 6);
        }
    }

    /**
     * Wraps the column name in double quotes and doubles any quote inside it, so the price group
     * is read as a single identifier. For example, ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
