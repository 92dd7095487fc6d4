/*
 * Audits a stock-check order once the user confirms. It marks the order header as passed and
 * applies each detail line's difference to the stock of the order's storage. It then disables the
 * audit, save and detail-editing buttons and enables submit and print. The order id, date and
 * storage id are read from the owning screen, and all updates run in one batch after the detail
 * rows have been read.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class AuditListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    AuditListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // Detail rows with an empty product id are removed first, in a separate statement, so they
        // never reach the stock update loop below.
        final String sql1 = "delete from t_stock_checks where productId=''";
        DbUtil.execute(sql1, null);
        final List<String> sqls = new ArrayList<String>();
        // The header update is queued first in the batch and sets isEnabled to 0 along with the
        // new state.
        String sql = (new StringBuilder("update t_stock_check set orderDate="))
                .append(DatabaseUtils.sqlEscapeString(owner.orderDateEdit.getText().toString().trim()))
                .append(",orderState='审核通过',isEnabled=0 where id=")
                .append(owner.orderId).toString();
        sqls.add(sql);
        sql = "select productId,disQuantity from t_stock_checks where fid=?";
        final Cursor cursor = DbUtil.query(sql, new String[]{(new StringBuilder(
                String.valueOf(owner.orderId))).toString()});
        // Each detail row gives one stock update that adds disQuantity to the current quantity, so
        // a row with disQuantity -3 lowers stock by 3. A row whose product has no t_stock entry
        // for this storage matches nothing.
        while (cursor.moveToNext()) {
            final StringBuilder builder = (new StringBuilder(
                    "update t_stock set quantity=quantity+"))
                    .append(cursor.getString(1).trim())
                    .append(",lastModifyUser=")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(owner.publicVars.getSureName())))
                    .append(",lastModifyDate='")
                    .append(CommonUtil.getCurrentDateTime()).append("'")
                    .append(",isEnabled=0 where productId=")
                    .append(cursor.getString(0).trim())
                    .append(" and storageId=").append(owner.storageIdLabel.getText().toString().trim());
            sql = builder.toString();
            sqls.add(sql);
        }
        cursor.close();
        // The batch runs only after the cursor is closed. Its return value is not inspected, so
        // the screen switches to the audited state whatever it returns.
        DbUtil.executeBatch(sqls);
        owner.updated = true;
        owner.auditButton.setEnabled(false);
        owner.auditButton.setTextColor(Color.GRAY);
        owner.saveButton.setEnabled(false);
        owner.saveButton.setTextColor(Color.GRAY);
        owner.submitButton.setEnabled(true);
        owner.submitButton.setTextColor(Color.BLACK);
        owner.printButton.setEnabled(true);
        owner.printButton.setTextColor(Color.BLACK);
        owner.listAddButton.setEnabled(false);
        owner.listAddButton.setTextColor(Color.GRAY);
        owner.editListButton.setEnabled(false);
        owner.editListButton.setTextColor(Color.GRAY);
        owner.listDeleteButton.setEnabled(false);
        owner.listDeleteButton.setTextColor(Color.GRAY);
        owner.orderStateLabel.setText("审核通过");
        Toast.makeText(owner, "审核成功！", Toast.LENGTH_LONG).show();
    }
}
