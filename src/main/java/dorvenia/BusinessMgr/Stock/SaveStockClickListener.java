/*
 * Saves the stock form when the dialog is confirmed. It collects the field values into a
 * column-to-value map, inserts a new t_stock row when stockId is -1, and updates the existing row
 * otherwise. A successful insert stores the new id in stockId, so later saves take the update
 * path.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveStockClickListener implements DialogInterface.OnClickListener {
    final frmStock activity;

    SaveStockClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Hashtable rejects null values, so every value put here must be non-null, including
        // getSureName and the login and company values.
        Hashtable<String, Object> record = new Hashtable<>();
        record.put("storageId", this.activity.storageIdLabel.getText().toString().trim());
        record.put("productId", this.activity.productIdLabel.getText().toString().trim());
        // The warning radio choice is stored as 1 for yes and 0 otherwise.
        record.put("isWarning", Integer.valueOf(this.activity.warningYesButton.isChecked() ? 1 : 0));
        record.put("upperQuantity", this.activity.upperQuantityInput.getText().toString().trim());
        record.put("lowerQuantity", this.activity.lowerQuantityInput.getText().toString().trim());
        record.put("lastModifyUser", this.activity.appVars.getSureName());
        record.put("quantity", this.activity.quantityInput.getText().toString().trim());
        // without the right to see costs the field only shows a notice, so the stored cost is kept
        if (this.activity.appVars.getPriceBrowse())
            record.put("costPrice", this.activity.costPriceInput.getText().toString().trim());
        record.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        // Each save resets isEnabled to 0, so a saved record always needs submitting again.
        record.put("isEnabled", Integer.valueOf(0));
        // A stockId of -1 marks a record that has not been stored yet.
        if (this.activity.stockId == -1) {
            // Creator and org are added only on the insert path, so update maps never carry them.
            record.put("createUserId", PublicVariable.getLoginUserId());
            record.put("orgId", PublicVariable.getCompanyCode());
            int id = DbUtil.insert(this.activity.appVars, "t_stock", record);
            // insert returns the new id, and a value of 0 or below counts as failure. On failure
            // stockId stays -1 and the buttons keep their state.
            if (id > 0) {
                // Storing the id switches later saves to updates and gives delete a row to target.
                this.activity.stockId = id;
                this.activity.updated = true;
                this.activity.submitButton.setEnabled(true);
                this.activity.submitButton.setTextColor(Color.BLACK);
                this.activity.deleteButton.setEnabled(true);
                this.activity.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_LONG).show();
            return;
        }
        DbUtil.updateById("t_stock", this.activity.stockId, record);
        this.activity.updated = true;
        // After an update the status label shows the not-submitted text, matching isEnabled 0, and
        // submit is enabled again.
        this.activity.statusLabel.setText("未提交");
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setTextColor(Color.BLACK);
        Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
    }
}
