/*
 * Saves the product price form on frmProductPrice after the save prompt is confirmed. It builds
 * one column map from the inputs, the company code, the logged-in user's name and the current
 * time. A priceId of -1 means the record has not been stored yet, so this path inserts a row and
 * records the new id. Otherwise it updates the existing row and marks it as not yet submitted.
 * Both paths set updated and enable the submit button, which ties a successful save to the submit
 * step that follows.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SaveConfirmListener implements DialogInterface.OnClickListener {

    SaveConfirmListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Hashtable hashtable = new Hashtable();
        // Only productId is passed as trimmed text. The price, discount and note entries store the
        // input's raw getText() value, so whatever DbUtil does with those objects decides their
        // stored form.
        hashtable.put("productId", this.owner.productIdLabel.getText().toString().trim());
        hashtable.put("orgId", this.owner.publicVariables.getCompanyCode());
        hashtable.put("salePrice", this.owner.salePriceInput.getText());
        hashtable.put("discount", this.owner.discountInput.getText());
        hashtable.put("discountPrice", this.owner.discountPriceInput.getText());
        // These columns are fixed on every save, whatever the form shows: isSpecial and
        // isWeekSpecial are 0, state is the constant label and isEnabled is 0.
        hashtable.put("isSpecial", 0);
        hashtable.put("isWeekSpecial", 0);
        hashtable.put("specialDiscount", this.owner.memberDiscountInput.getText());
        hashtable.put("specialPrice", this.owner.memberPriceInput.getText());
        hashtable.put("memberDiscount", this.owner.memberDiscountInput.getText());
        hashtable.put("memberPrice", this.owner.memberPriceInput.getText());
        hashtable.put("tradeDiscount", this.owner.tradeDiscountInput.getText());
        hashtable.put("tradePrice", this.owner.tradePriceInput.getText());
        hashtable.put("state", "生效");
        hashtable.put("note",this.owner.noteInput.getText());
        hashtable.put("lastModifyUser",this.owner.publicVariables.getSureName());
        hashtable.put("lastModifyDate",CommonUtil.getCurrentDateTime());
        hashtable.put("isEnabled",0);
        // createUserId is added only on insert, so an update never overwrites the creating user.
        // lastModifyUser and lastModifyDate are refreshed on both paths.
        if(this.owner.priceId == -1)
        {
            hashtable.put("createUserId",this.owner.publicVariables.getLoginUserId());
            int id = DbUtil.insert(this.owner.publicVariables, "t_product_price", hashtable);
            // An id above zero counts as success. Keeping it in priceId sends later saves down the
            // update branch, and submit and delete become available only once a stored row exists.
            if (id > 0) {
                this.owner.priceId = id;
                this.owner.updated = true;
                this.owner.submitButton.setEnabled(true);
                this.owner.submitButton.setTextColor(Color.BLACK);
                this.owner.deleteButton.setEnabled(true);
                this.owner.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(this.owner, "保存成功！",  Toast.LENGTH_LONG).show();
            }
            else
                Toast.makeText(this.owner, "保存失败！", Toast.LENGTH_LONG).show();
        }
        else
        {
            DbUtil.updateById("t_product_price", this.owner.priceId, hashtable);
            this.owner.updated = true;
            // An edited record is labelled as not submitted again, so a saved change has to go
            // through submit again. No result from updateById is checked before success is
            // reported.
            this.owner.statusLabel.setText("未提交");
            this.owner.submitButton.setEnabled(true);
            this.owner.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(this.owner, "保存成功！",  Toast.LENGTH_LONG).show();
        }
    }
}
