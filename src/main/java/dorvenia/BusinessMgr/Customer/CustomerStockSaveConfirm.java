/*
 * Saves the stock form into t_customer_stock when the save prompt is confirmed. Values come from
 * the form's labels and text fields as trimmed strings; recordId -1 inserts a new row, any other
 * id updates that row. A successful save sets modified and enables submit, and an insert also
 * enables delete.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class CustomerStockSaveConfirm implements DialogInterface.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockSaveConfirm(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Hashtable<String, Object> fieldsCollection = new Hashtable<String, Object>();
        fieldsCollection.put("customerId", this.stock.customerIdLabel.getText().toString().trim());
        fieldsCollection.put("productId", this.stock.productIdLabel.getText().toString().trim());
        // The warning flag is 1 when the yes radio is checked and 0 otherwise.
        fieldsCollection.put("isWarning", this.stock.radioYes.isChecked() ? 1 : 0);
        fieldsCollection.put("quantity", this.stock.quantityText.getText().toString().trim());
        fieldsCollection.put("lowerQuantity", this.stock.lowerQuantityText.getText().toString().trim());
        fieldsCollection.put("lastModifyUser", this.stock.appState.getSureName());
        fieldsCollection.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        // isEnabled 0 on every save puts the row back into the not-submitted state.
        fieldsCollection.put("isEnabled", 0);
        int master_Detail;
        if (this.stock.recordId == -1) {
            // Creator and organisation are added only on insert; the update map does not carry
            // them.
            fieldsCollection.put("createUserId", PublicVariable.getLoginUserId());
            fieldsCollection.put("orgId", PublicVariable.getCompanyCode());
            master_Detail = DbUtil.insert(this.stock.appState, "t_customer_stock", fieldsCollection);
            // An insert result of 0 or below counts as failure and leaves recordId at -1, so the
            // next save inserts again.
            if (master_Detail > 0) {
                this.stock.recordId = master_Detail;
                this.stock.modified = true;
                this.stock.submitButton.setEnabled(true);
                this.stock.submitButton.setTextColor(Color.BLACK);
                this.stock.deleteButton.setEnabled(true);
                this.stock.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(this.stock, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.stock, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            DbUtil.updateById("t_customer_stock", this.stock.recordId, fieldsCollection);
            this.stock.modified = true;
            // The label shows the not-submitted text to match the isEnabled 0 just written.
            this.stock.isEnabledLabel.setText("未提交");
            this.stock.submitButton.setEnabled(true);
            this.stock.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(this.stock, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
