/*
 * Saves the product form when the save dialog's button is pressed. It copies the form fields into
 * a column map, then either inserts a new t_product row or updates the existing one. When prices
 * are visible, it also writes the matching t_stock and t_product_price rows in one batch of SQL
 * statements. The productId, priceId and stockId fields on frmProduct carry state between saves,
 * so a later save updates the rows an earlier one created.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveProductDialogListener implements DialogInterface.OnClickListener {
	final frmProduct a;

	SaveProductDialogListener(frmProduct a) {
		this.a = a;
	}

    /**
     * Returns the trimmed text if Double.parseDouble accepts it, otherwise the SQL literal NULL.
     * For example, " 12.5 " gives "12.5", while "" and "abc" both give "NULL", so an empty field
     * still yields a well-formed statement.
     */
    private static String numberLiteral(String text) {
        String value = text.trim();
        try {
            Double.parseDouble(value);
            return value;
        } catch (NumberFormatException e) {
            return "NULL";
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Hashtable rejects null values, so a null from getSureName or getCurrentDateTime would
        // throw NullPointerException while the map is being filled.
        Hashtable<String, Object> values = new Hashtable<String, Object>();
        values.put("productName", this.a.productNameInput.getText().toString().trim());
        values.put("spellName", this.a.spellNameInput.getText().toString().trim());
        values.put("productCode", this.a.productCodeInput.getText().toString().trim());
        values.put("productInCode", this.a.productInCodeInput.getText().toString().trim());
        values.put("producingArea", this.a.producingAreaInput.getText().toString().trim());
        // Class, brand, spec and model store each field's tag rather than its text, and fall back
        // to an empty string when no tag has been set.
        values.put("productClass", this.a.productClassInput.getTag() == null ? "" : this.a.productClassInput.getTag().toString().trim());
        values.put("tradeMark", this.a.trademarkInput.getTag() == null ? "" : this.a.trademarkInput.getTag().toString().trim());
        values.put("spec", this.a.specInput.getTag() == null ? "" : this.a.specInput.getTag().toString().trim());
        values.put("model", this.a.modelInput.getTag() == null ? "" : this.a.modelInput.getTag().toString().trim());
        values.put("unit", this.a.unitInput.getText().toString().trim());
        values.put("color", this.a.colorInput.getText().toString().trim());
        values.put("note", this.a.noteInput.getText().toString().trim());
        values.put("lastModifyUser", this.a.appVars.getSureName());
        values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        // Every save, whether it inserts or updates, writes isEnabled 0 for the product.
        values.put("isEnabled", 0);
        values.put("assUnit1", this.a.assUnit1Input.getText().toString().trim());
        String rate = this.a.assRate1Input.getText().toString().trim();
        // An empty or exactly "0" rate becomes "1", and "2.5" is kept. Because the check compares
        // strings, "0.0" is kept as typed.
        values.put("assRate1", rate.equals("") || rate.equals("0") ? "1" : rate);

        // A productId of -1 marks a product that has not been stored yet; any other value takes
        // the update branch.
        if (this.a.productId == -1) {
            // These four columns are set only on insert, so an update leaves them as they were.
            values.put("validityDay", 0);
            values.put("currency", "");
            values.put("createUserId", PublicVariable.getLoginUserId());
            values.put("orgId", PublicVariable.getCompanyCode());

            // The returned id must be positive for the save to count, because the price and stock
            // rows below use it as their productId.
            int newId = DbUtil.insert(this.a.appVars, "t_product", values);
            if (newId > 0) {
                // The new id is kept so that the next save takes the update branch, and submit and
                // delete become usable.
                this.a.productId = newId;
                this.a.dataChanged = true;
                this.a.submitButton.setEnabled(true);
                this.a.submitButton.setTextColor(Color.BLACK);
                this.a.deleteButton.setEnabled(true);
                this.a.deleteButton.setTextColor(Color.BLACK);

                // Price and stock rows are written only when prices are visible; otherwise only
                // t_product changes.
                if (this.a.appVars.getPriceVisible()) {
                    List<String> list = new ArrayList<String>();
                    // Each id is generated and stored on frmProduct before its statement is built,
                    // so a later save updates these rows instead of inserting again.
                    this.a.priceId = DbUtil.generateId(this.a.appVars, "t_product_price");
                    String salePrice = numberLiteral(this.a.salePriceInput.getText().toString());
                    // The sale price fills discountPrice, tradePrice, salePrice and memberPrice
                    // alike, so an empty sale field makes all four NULL.
                    list.add("Insert Into t_product_price (id,tradeDiscount,memberDiscount,lastModifyUser,state,isSpecial,discountPrice,isEnabled,discount,productId,orgId,tradePrice,lastModifyDate,salePrice,memberPrice,isWeekSpecial,note,createUserId) values(" + 
                             this.a.priceId + ",10,10,'" + this.a.appVars.getSureName() + "','生效',0," + salePrice + ",0,10," + 
                             this.a.productId + ",1," + salePrice + ",'" + CommonUtil.getCurrentDateTime() + "'," + 
                             salePrice + "," + salePrice + ",0,'',1)");
                    this.a.stockId = DbUtil.generateId(this.a.appVars, "t_stock");
                    // The stock row takes its cost price and quantity from the form, each passed
                    // through numberLiteral.
                    list.add("Insert Into t_stock (id,orgId,costPrice,upperQuantity,lastModifyUser,isWarning,lastModifyDate,quantity,lowerQuantity,isEnabled,createUserId,productId,storageId) values(" + 
                             this.a.stockId + ",1," + numberLiteral(this.a.costPriceInput.getText().toString()) + ",100,'" + this.a.appVars.getSureName() + "',0,'" + 
                             CommonUtil.getCurrentDateTime() + "'," + numberLiteral(this.a.quantityInput.getText().toString()) + ",10,0,1," + this.a.productId + ",1)");
                    // Both inserts go to DbUtil.executeBatch together in one list.
                    DbUtil.executeBatch(list);
                }

                Toast.makeText(this.a, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                // On failure no id is kept, so productId stays -1 and the next save tries another
                // insert.
                Toast.makeText(this.a, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            // The same column map is written to the row with this productId.
            DbUtil.updateById("t_product", this.a.productId, values);
            if (this.a.appVars.getPriceVisible()) {
                List<String> list = new ArrayList<String>();
                // Each numeric field is converted once and reused by whichever statements follow.
                String costPrice = numberLiteral(this.a.costPriceInput.getText().toString());
                String quantity = numberLiteral(this.a.quantityInput.getText().toString());
                String salePrice = numberLiteral(this.a.salePriceInput.getText().toString());
                // A positive stockId means the stock row is known and is updated in place;
                // otherwise a new row is inserted and its id kept.
                if (this.a.stockId > 0) {
                    // Besides the new cost and quantity, the update sets the stock row's isEnabled
                    // back to 0.
                    list.add("Update t_stock set costPrice=" + costPrice + 
                             ",lastModifyDate='" + CommonUtil.getCurrentDateTime() + 
                             "',quantity=" + quantity + 
                             ",isEnabled=0 where id=" + this.a.stockId);
                } else {
                    this.a.stockId = DbUtil.generateId(this.a.appVars, "t_stock");
                    list.add("Insert Into t_stock (id,orgId,costPrice,upperQuantity,lastModifyUser,isWarning,lastModifyDate,quantity,lowerQuantity,isEnabled,createUserId,productId,storageId) values(" + 
                             this.a.stockId + ",1," + costPrice + ",100,'" + this.a.appVars.getSureName() + "',0,'" + 
                             CommonUtil.getCurrentDateTime() + "'," + quantity + ",10,0,1," + this.a.productId + ",1)");
                }
                // The price row follows the same rule through priceId, and the sale price again
                // goes into all four price columns.
                if (this.a.priceId > 0) {
                    list.add("Update t_product_price set discountPrice=" + salePrice + 
                             ",tradePrice=" + salePrice + 
                             ",lastModifyDate='" + CommonUtil.getCurrentDateTime() + 
                             "',salePrice=" + salePrice + 
                             ",memberPrice=" + salePrice + 
                             ",isEnabled=0 where id=" + this.a.priceId);
                } else {
                    this.a.priceId = DbUtil.generateId(this.a.appVars, "t_product_price");
                    list.add("Insert Into t_product_price (id,tradeDiscount,memberDiscount,lastModifyUser,state,isSpecial,discountPrice,isEnabled,discount,productId,orgId,tradePrice,lastModifyDate,salePrice,memberPrice,isWeekSpecial,note,createUserId) values(" + 
                             this.a.priceId + ",10,10,'" + this.a.appVars.getSureName() + "','生效',0," + salePrice + ",0,10," + 
                             this.a.productId + ",1," + salePrice + ",'" + CommonUtil.getCurrentDateTime() + "'," + 
                             salePrice + "," + salePrice + ",0,'',1)");
                }
                // The statements for both tables run in one executeBatch call.
                DbUtil.executeBatch(list);
            }
            this.a.dataChanged = true;
            // After an update, the status label reads 未提交 (not submitted) and submit is enabled
            // again.
            this.a.isEnabledLabel.setText("未提交");
            this.a.submitButton.setEnabled(true);
            this.a.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(this.a, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
