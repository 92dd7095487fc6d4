/*
 * Approves a product return once the confirmation dialog is accepted. Every change is collected as
 * SQL text in one list and run together through DbUtil.executeBatch. Returned quantities go back
 * into stock for the storage shown on the form. The refund is then either offset against the
 * customer's open approved sale arrears and added to their balance, or recorded as a new payment
 * row with a freshly generated code. Only after the batch has run does the form switch its buttons
 * and state label to the approved state.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class ApproveOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    ApproveOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        // Detail rows with an empty product id, in any order, are removed before the stock loop
        // reads them; this delete runs on its own, outside the batch.
        DbUtil.execute("delete from t_order_returns where productId=''", null);
        List sqlList = new ArrayList();

        // Each detail row of this return adds its quantity back into the form's storage; for
        // example, product 12 with quantity 3 yields quantity=quantity+3 for product 12.
        Cursor cursor = DbUtil.query("select productId,quantity from t_order_returns where fid=?", new String[]{owner.orderId + ""});
        while(cursor.moveToNext()) {
            sqlList.add("update t_stock set quantity=quantity+" + cursor.getString(1) + ",isEnabled=0,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where productId=" + cursor.getString(0) + " and storageId=" + owner.labStorageId.getText().toString().trim());
        }
        cursor.close();

        if (owner.radioArrearage.isChecked()) {
            // Offset the returned amount against the customer's open sale arrears, oldest first
            Double sumTotal = Double.valueOf(owner.labSumTotal.getText().toString().trim());
            Double currentArrearage = 0.0D;
            // Only approved sales that still owe money are read, oldest order date first, so the
            // refund pays off older debts before newer ones.
            cursor = DbUtil.query("select id,arrearage from t_order_sale where orderState='审核通过' and arrearage > 0 and customerId=? order by orderDate", new String[]{owner.customerIdLabel.getText().toString().trim()});
            while(cursor.moveToNext()) {
                currentArrearage = Double.valueOf(cursor.getString(1));
                // Worked example: a refund of 150 against arrears of 100 then 80 clears the first
                // sale (150 >= 100, leaving 50), then sets the second to 80-50=30 and leaves -30,
                // which stops the loop.
                if (sumTotal >= currentArrearage) {
                    sqlList.add("update t_order_sale set arrearage=0,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + cursor.getString(0));
                    sumTotal = sumTotal - currentArrearage;
                } else {
                    sqlList.add("update t_order_sale set arrearage=" + (currentArrearage - sumTotal) + ",lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + cursor.getString(0));
                    sumTotal = sumTotal - currentArrearage;
                }
                if (sumTotal <= 0.0D) {
                    break;
                }
            }
            cursor.close();
            // The full refund total, not the amount left after offsetting, is added to the
            // balance. An empty id after trimming is taken to mean the customer has no balance
            // row, so one is inserted.
            String balanceId = DbUtil.queryScalar("select id from t_customer_balance where customerId=?", new String[]{owner.customerIdLabel.getText().toString()});
            if (!balanceId.trim().equals("")) {
                sqlList.add("update t_customer_balance set balance=balance+" + owner.labSumTotal.getText().toString().trim() + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + balanceId);
            } else {
                Hashtable balanceParams = new Hashtable();
                balanceParams.put("customerId", owner.customerIdLabel.getText().toString());
                balanceParams.put("balance", owner.labSumTotal.getText().toString().trim());
                balanceParams.put("lastBalanceDate", CommonUtil.getCurrentDateTime());
                sqlList.add(DbUtil.buildInsertSql(owner.app, "t_customer_balance", balanceParams));
            }
        } else {
            // Cash refunds get a payment row instead. nextSerialCode returns comma-separated text:
            // part 0 is the serial-code row id and part 1 is the sequence appended to the code.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            String codeResult = CommonUtil.nextSerialCode(owner.app, "FK" + CommonUtil.getCurrentDate());
            String[] codeParts = codeResult.split(",");
            String currentSerialId = codeParts[0];
            // The code is FK; then, only when prices are hidden, the printer name or, if that is
            // empty, the org code; then a dash, the yyMMdd date and the sequence.
            String orderCode = "FK" + (owner.app.getPriceVisible() ? "" : (owner.app.getPrinterName().equals("") ? owner.app.getOrgCode() : owner.app.getPrinterName())) + "-" + sdf.format(new Date()) + codeParts[1];
            Hashtable paymentParams = new Hashtable();
            paymentParams.put("orderStockId", owner.orderId);
            paymentParams.put("orderStockCode", owner.labOrderCode.getText().toString().trim());
            paymentParams.put("orderCode", orderCode);
            paymentParams.put("customerId", owner.customerIdLabel.getText().toString().trim());
            paymentParams.put("payment", owner.labSumTotal.getText().toString().trim());
            paymentParams.put("orderDate", owner.orderDateInput.getText().toString().trim());
            paymentParams.put("state", "0");
            paymentParams.put("paymentUser", owner.labSaleUser.getText().toString().trim());
            paymentParams.put("paymentUserId", owner.labSaleUserId.getText().toString().trim());
            paymentParams.put("lastModifyUser", owner.app.getSureName());
            paymentParams.put("lastModifyDate", CommonUtil.getCurrentDateTime());
            paymentParams.put("note", owner.txtNote.getText().toString().trim());
            paymentParams.put("createUserId", PublicVariable.getLoginUserId());
            paymentParams.put("orgId", PublicVariable.getCompanyCode());
            paymentParams.put("discount", 0);
            sqlList.add(DbUtil.buildInsertSql(owner.app, "t_order_payment", paymentParams));
            // The serial counter is advanced only when a row id came back, and in the same batch
            // as the payment insert.
            if (!currentSerialId.equals("")) {
                sqlList.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + currentSerialId);
            }
        }
        // The header is marked approved last in the batch. The date is quote-escaped, and
        // transPayer records which refund path was taken.
        sqlList.add("update t_order_return set orderDate='" + escapeLiteral(owner.orderDateInput.getText().toString().trim()) + "',lastModifyDate='" + CommonUtil.getCurrentDateTime() + "',lastModifyUser='" + owner.app.getSureName() + "',orderState='审核通过',isEnabled=0,transPayer='" + (owner.radioArrearage.isChecked() ? "充抵销售欠款" : "现款退货") + "' where id=" + owner.orderId);
        DbUtil.executeBatch(sqlList);
        // updated tells the form that data changed. After approval only submit and print stay
        // enabled; save, audit and all line editing are turned off.
        owner.updated = true;
        owner.btnAudit.setEnabled(false);
        owner.btnAudit.setTextColor(Color.GRAY);
        owner.btnSubmit.setEnabled(true);
        owner.btnSubmit.setTextColor(Color.BLACK);
        owner.btnSave.setEnabled(false);
        owner.btnSave.setTextColor(Color.GRAY);
        owner.btnPrint.setEnabled(true);
        owner.btnPrint.setTextColor(Color.BLACK);
        owner.btnListAdd.setEnabled(false);
        owner.btnListAdd.setTextColor(Color.GRAY);
        owner.btnEditList.setEnabled(false);
        owner.btnEditList.setTextColor(Color.GRAY);
        owner.btnListDelete.setEnabled(false);
        owner.btnListDelete.setTextColor(Color.GRAY);
        owner.labOrderState.setText("审核通过");
        Toast.makeText(owner, "审核成功！", Toast.LENGTH_LONG).show();
    }

    /**
     * Doubles every single quote so the text can sit inside a quoted SQL literal; for example, a'b
     * becomes a''b.
     */
    private static String escapeLiteral(String value) {
        return value.replace("'", "''");
    }
}
