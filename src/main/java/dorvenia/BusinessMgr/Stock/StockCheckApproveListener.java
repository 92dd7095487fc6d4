/*
 * Approves a stock count order when its confirmation is accepted. First it deletes count lines
 * with an empty productId. Then it builds one batch: the t_stock_check header gets today's date,
 * the approved state and isEnabled=0, and each remaining line's disQuantity is added to t_stock
 * for that product in the storage shown on the form. After the batch runs, audit and list editing
 * are disabled and submit is enabled.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockCheckApproveListener implements DialogInterface.OnClickListener {
    final frmSPosCheck mainActivity;

    StockCheckApproveListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Cursor cursor = null;
        String sql = "";
        String value = "";
        // Runs on its own before the lines are read, so blank lines add no stock update.
        DbUtil.execute("delete from t_stock_checks where productId=''", null);
        List<String> commands = new ArrayList<String>();
        // The header row is matched by orderId, and the line query below uses the same id as fid.
        sql = "update t_stock_check set orderDate='" + CommonUtil.getCurrentDate() + "',orderState='审核通过',isEnabled=0 where id=" + this.mainActivity.orderId;
        commands.add(sql);
        sql = "select productId,disQuantity from t_stock_checks where fid=?";
        cursor = DbUtil.query(sql, new String[]{String.valueOf(this.mainActivity.orderId)});
        // apply each counted difference to the stock table
        while (cursor.moveToNext()) {
            // disQuantity is the count minus the stock at counting time. Adding it brings stock to
            // the counted figure: stock 10 and a count of 7 store -3, and quantity+-3 gives 7.
            value = cursor.getString(1).trim();
            sql = "update t_stock set quantity=quantity+" + value + ",lastModifyUser='" + this.mainActivity.appVariables.getSureName() + "',lastModifyDate='" + CommonUtil.getCurrentDateTime() + "',isEnabled=0 where productId=" + cursor.getString(0).trim() + " and storageId=" + this.mainActivity.storageIdLabel.getText().toString().trim();
            commands.add(sql);
        }
        cursor.close();
        // The header update and every stock update go to executeBatch together.
        DbUtil.executeBatch(commands);
        this.mainActivity.dataChanged = true;
        // The greyed text matches the disabled state.
        this.mainActivity.auditButton.setEnabled(false);
        this.mainActivity.auditButton.setTextColor(Color.GRAY);
        this.mainActivity.submitButton.setEnabled(true);
        this.mainActivity.submitButton.setTextColor(Color.BLACK);
        this.mainActivity.editListButton.setEnabled(false);
        this.mainActivity.editListButton.setTextColor(Color.GRAY);
        Toast.makeText(this.mainActivity, "审核成功！", Toast.LENGTH_LONG).show();
    }
}
