/*
 * Saves one counted product line off the main thread. If the form has no order yet (orderId -1),
 * it creates one first. It then looks for a line with the same order and product. A new line
 * stores the stock, the count and their difference. An existing line adds the new count and
 * recomputes the difference. After a successful save it posts code 1 or 2 to saveHandler and sets
 * total to 1.0 or 0.0, depending on isPositive.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

/**
 * Background thread that inserts or updates a t_stock_checks record,
 * then notifies the save handler.
 */
final class StockCheckSaveThread extends Thread {
    final frmSPosCheck mainActivity;
    private final String productId;
    private final String quantity;
    private final boolean isPositive;
    private final String stockQuantity;

    StockCheckSaveThread(frmSPosCheck frmSPosCheck, String pid, String newQuantity, boolean isPositive) {
        super();
        this.mainActivity = frmSPosCheck;
        this.productId = pid;
        this.quantity = newQuantity;
        this.isPositive = isPositive;
        // Holds the stock figure the form had when the thread was built. Later reassignments of
        // currentQuantity do not change this save.
        this.stockQuantity = frmSPosCheck.currentQuantity;
    }

    @Override
    public final void run() {
        int updated = 0;
        double disQuantity;
        if (this.mainActivity.orderId == -1) {
            // saveOrder must leave a real orderId, because the lookup and the insert below use it
            // as fid.
            this.mainActivity.saveOrder();
        }
        String sql = "select id from t_stock_checks where fid=? and productId=?";
        String checkId = DbUtil.queryScalar(sql, new String[]{String.valueOf(this.mainActivity.orderId), this.productId});
        if (checkId.trim().equals("")) {//不存在盘点商品，保存商品
            // A blank stock or a blank count stores a difference of 0.
            if (this.stockQuantity.trim().equals("") || this.quantity.trim().equals("")) {
                disQuantity = 0;
            } else {
                // For example, a count of 7 against stock 10 stores disQuantity -3.
                disQuantity = DecimalUtil.subtract2(Double.valueOf(this.quantity), Double.valueOf(this.stockQuantity.trim()));
            }

            Hashtable<String, Object> values = new Hashtable<String, Object>();
            values.put("fid", this.mainActivity.orderId);
            values.put("productId", this.productId);
            values.put("stockQuantity", this.stockQuantity);
            values.put("quantity", this.quantity);//本次盘点数量
            values.put("disQuantity", disQuantity);//差异量：盘点数量减去当前库存数
            values.put("note", "");
            updated = DbUtil.insert(this.mainActivity.appVariables, "t_stock_checks", values);
        } else {//存在盘点商品，更新盘点商品，同时累计本次数量
            // A repeat count is added to the stored count.
            String addQuantity = this.quantity.trim();
            // Both expressions use the stored values from before the update. A stored count of 5
            // on stock 10 plus a new count of 2 gives quantity 7 and disQuantity 5+2-10 = -3.
            sql = "update t_stock_checks set disQuantity=(quantity+?-stockQuantity),quantity=quantity+? where id=?";
            DbUtil.execute(sql, new String[]{addQuantity, addQuantity, checkId.trim()});
            updated=1;
        }
        // When the insert reports 0, no message is posted.
        if (updated > 0) {
            if (this.isPositive) {
                Message msg = new Message();
                msg.what = 1;
                this.mainActivity.saveHandler.sendMessage(msg);
                // total is set after the message is queued, on this background thread.
                this.mainActivity.total=1.0;
            } else {
                Message msg = new Message();
                msg.what = 2;
                this.mainActivity.saveHandler.sendMessage(msg);
                this.mainActivity.total=0.0;
            }
        }
    }
}
