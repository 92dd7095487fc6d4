/*
 * Deletes the current return once the delete dialog is confirmed. The header, its detail rows and
 * its payment rows are removed. For an approved return, the stock it added back is taken out
 * again, and on the arrears path the refund is taken off the customer's balance. All changes run
 * in one batch, after which the form is reset for a new order.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    DeleteOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        List sqlList = new ArrayList();
        sqlList.add("delete from t_order_return where id=" + owner.orderId);
        sqlList.add("delete from t_order_returns where fid=" + owner.orderId);
        // Only payments whose stock code starts with TH and that point at this order id are
        // removed.
        sqlList.add("delete from t_order_payment where orderStockCode like 'TH%' and orderStockId=" + owner.orderId);
        // An approved return already changed stock and balance, so undo those too
        if (owner.labOrderState.getText().toString().equals("审核通过")) {
            List items = new ArrayList();
            // Details are read before the batch runs, because the deletes queued above would
            // otherwise remove them.
            Cursor cursor = DbUtil.query("select s.productId,s.quantity,os.storageId from t_order_return os,t_order_returns s where os.id=s.fid and os.id=?", new String[]{owner.orderId + ""});
            while(cursor.moveToNext()) {
                // Each detail is packed as product,quantity,storage text and split back into those
                // three parts below.
                items.add(cursor.getString(0).trim() + "," + cursor.getString(1).trim() + "," + cursor.getString(2).trim());
            }
            cursor.close();

            for(int i2 = 0; i2 < items.size(); ++i2) {
                String[] itemInfo = ((String)items.get(i2)).split(",");
                sqlList.add("update t_stock set quantity=quantity-" + itemInfo[1].trim() + ",isEnabled=0,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where productId=" + itemInfo[0].trim() + " and storageId=" + itemInfo[2].trim());
            }
            // Only the customer balance is reduced here, and only when a balance row exists; an
            // empty id skips the update.
            if (owner.radioArrearage.isChecked()) {
                String balanceId = DbUtil.queryScalar("select id from t_customer_balance where customerId=?", new String[]{owner.customerIdLabel.getText().toString()});
                if (!balanceId.trim().equals("")) {
                    sqlList.add("update t_customer_balance set balance=balance-" + owner.labSumTotal.getText().toString().trim() + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + balanceId);
                }
            }
        }
        if (sqlList.size() > 0) {
            DbUtil.executeBatch(sqlList);
            Toast.makeText(owner, "删除成功！", Toast.LENGTH_LONG).show();
            owner.updated = true;
            // newOrder resets the form only after the batch has run and updated has been set.
            frmOrderReturn.newOrder(owner);
        }
    }
}
