/*
 * Confirm handler that saves the quote header. It copies the form's fields into a Hashtable, then
 * inserts a new t_order_quote row when orderId is -1 and updates the existing row otherwise. After
 * a successful insert it advances the serial code, stores the new id and enables the buttons that
 * need a saved quote.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class OrderQuoteSaveListener implements DialogInterface.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteSaveListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        // Text values are trimmed; quoteMode is always written empty, and quoteUser and
        // lastModifyUser both take publicVariable.getSureName.
        Hashtable localHashtable = new Hashtable();
        localHashtable.put("orderDate", form.dtOrderDate
                .getText().toString().trim());
        localHashtable.put("orderCode", form.labOrderCode
                .getText().toString().trim());
        localHashtable.put("company", form.txtCompany
                .getText().toString().trim());
        localHashtable.put("customerName", form.txtCustomerName
                .getText().toString().trim());
        localHashtable.put("phone", form.txtPhone
                .getText().toString().trim());
        localHashtable.put("mobilePhone", form.txtMobilePhone
                .getText().toString().trim());
        localHashtable.put("email", form.txtEmail
                .getText().toString().trim());
        localHashtable.put("fax", form.txtFax
                .getText().toString().trim());
        localHashtable.put("qq", form.txtQQ.getText()
                .toString().trim());
        localHashtable.put("quoteMode", "");
        localHashtable.put("quoteUser", form.publicVariable
                .getSureName());
        localHashtable.put("quoteUserId",
                PublicVariable.getLoginUserId());
        localHashtable.put("sumTotal", form.labSumTotal
                .getText().toString().trim());
        // The state column holds one of two fixed strings, chosen by whether radioYes is checked.
        localHashtable
                .put("state",
                        form.radioYes.isChecked() ? "已报价"
                                : "未报价");
        localHashtable.put("note", form.txtNote
                .getText().toString().trim());
        localHashtable.put("lastModifyUser", form.publicVariable
                .getSureName());
        localHashtable.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        // isEnabled is written as 0 on every save, whether it inserts or updates.
        localHashtable.put("isEnabled", Integer.valueOf(0));
        int i;
        // An orderId of -1 marks a quote not yet stored; createUserId and orgId are written only
        // on this path.
        if (form.orderId == -1) {
            localHashtable.put("createUserId",
                    PublicVariable.getLoginUserId());
            localHashtable.put("orgId", PublicVariable.getCompanyCode());
            i = DbUtil.insert(form.publicVariable, "t_order_quote",
                    localHashtable);
            // insert returns the new id, positive on success; for 0 or less nothing else on the
            // form changes and a failure toast is shown.
            if (i > 0) {
                // advance the serial number the order code was taken from
                if (!form.orderCodePrefix.equals("")) {
                    DbUtil.execute(
                            "update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?",
                            new String[]{CommonUtil.getCurrentDateTime(), form.orderCodePrefix});
                }
                // Example: an insert returning 42 sets orderId to 42, so the next save takes the
                // update branch for row 42.
                form.orderId = i;
                form.isUpdate = true;
                // The delete, submit, list-delete and list-add buttons are enabled and drawn in
                // black only once a row id exists.
                form.btnDelete.setEnabled(true);
                form.btnDelete.setTextColor(Color.BLACK);
                form.btnSubmit.setEnabled(true);
                form.btnSubmit.setTextColor(Color.BLACK);
                form.btnListDelete.setEnabled(true);
                form.btnListDelete.setTextColor(Color.BLACK);
                form.btnListAdd.setEnabled(true);
                form.btnListAdd.setTextColor(Color.BLACK);
                Toast.makeText(form, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            // On update, isUpdate is set to true and labIsEnabled is given the not-submitted text,
            // matching the isEnabled value of 0 written above.
            DbUtil.updateById("t_order_quote", form.orderId,
                    localHashtable);
            form.isUpdate = true;
            form.labIsEnabled.setText("未提交");
            Toast.makeText(form, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
