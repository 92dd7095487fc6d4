/*
 * Handles a tap on a product row. It splits the row's tag into product id, cost and stock, then
 * reads the group sale price and, when the history setting is on, a customer-specific price. It
 * stores product, cost, stock and price on the activity, then opens frmSelectNumber under request
 * code 6 for the quantity.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * 商品列表项点击监听器（LPos 版本，弹出 frmSelectNumber，requestCode=6）
 */
final class ProductItemClickListener3 implements AdapterView.OnItemClickListener {

    final frmLPosSale sale;

    ProductItemClickListener3(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
        // 取出商品Id、成本价和库存量
        TextView ItemProductName = (TextView) view;
        // The tag is expected as "id,cost,stock". For "12,3.5,40" the product id is 12, the cost
        // 3.5 and the stock 40. A tag with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String Id = ItemProductName.getTag().toString();
        String[] array = Id.split(",");
        //弹出窗口之前先在本类变量保存productId
        sale.ProductId = array[0];
        //清空条码框
        sale._txtProductCode.setText("");
        //成本价
        sale.costPrice = array[1];
        //库存量
        sale.stockQuantity = array[2];
        //获取客户的价格组
        String strPriceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",
                new String[]{sale._labCustomerId.getText().toString()});
        // A price group shorter than five characters, including the empty string from ifnull,
        // falls back to the salePrice column.
        if (strPriceGroup.length() < 5) {
            strPriceGroup = "salePrice";
        }

        //根据productId等查询该商品对应的默认销售价
        String strSql = "select " + quoteIdentifier(strPriceGroup) + " from t_product_price where productId=? and orgId=?"
                + " and state='生效'";
        // The org id is the company code when the session version is "-1", otherwise the version
        // itself.
        String salePrice = DbUtil.queryScalar(strSql,
                new String[]{sale.ProductId, (sale._Session.getVersion().equals("-1") ? sale._Session.getCompanyCode() : sale._Session.getVersion())}).trim();
        // An empty customer price means there is no override, so the group price, or "0" when that
        // is blank, is used.
        String customerSalePrice = "";
        //查询该客户是否单独定义过销售价
        if (sale._Session.getUseHistoryPrice()) {
            // A customer-specific price is looked up only when the history price setting is on. When it is
            // non-empty, it replaces the group price.
            customerSalePrice = DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?",
                    new String[]{sale._labCustomerId.getText().toString(), sale.ProductId + ""}).trim();
        }

        //判断是否存在销售价
        if (salePrice.equals("")) salePrice = "0";
        //如果存在客户的专门销售价，则用客户销售价取代默认销售价
        if (!customerSalePrice.equals("")) salePrice = customerSalePrice;
        //记录最新的销售价
        sale.salePrice = salePrice;
        Intent intent1 = new Intent();
        intent1.setClass(sale, frmSelectNumber.class);
        intent1.putExtra("parentForm", "frmLPosSale");
        intent1.putExtra("productId", sale.ProductId);
        intent1.putExtra("stockQuantity", sale.stockQuantity);
        intent1.putExtra("title", "销售数量，库存" + sale.stockQuantity);
        if (sale._Session.getPriceVisible()) {
            intent1.putExtra("msg", "成本价：" + sale.costPrice + "，销售价：" + sale.salePrice);
        } else {
            intent1.putExtra("msg", "销售价：" + sale.salePrice);
        }
        // Unlike the barcode path, which starts the dialog empty, this passes the current quantity
        // text as the starting value.
        intent1.putExtra("inputNumber", sale._txtQuantity.getText().toString().trim());
        intent1.putExtra("isFloat", 1); //可输入小数
        intent1.putExtra("isPhoneCode", 0); //非手机号输入
        sale.startActivityForResult(intent1, 6);
    }

    /**
     * Quotes the price group as a single identifier and doubles any embedded double quote.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
