/*
 * Saves the order quote form on frmOrderQuotes after the save prompt is confirmed. It gathers the
 * parent id and the trimmed field texts into one map. With no record yet it inserts a new row, and
 * otherwise it updates the existing one. Either path sets the screen's modified flag, so the
 * screen has a record of the change.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class OrderQuotesSaveListener implements DialogInterface.OnClickListener {

    OrderQuotesSaveListener(frmOrderQuotes fe1)
    {
        this.owner = fe1;
    }
    final frmOrderQuotes owner;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The same map serves both insert and update, so the fid, productId, price, quantity,
        // sumTotal and note columns are written on every save.
        Hashtable data = new Hashtable();
        data.put("fid",this.owner.parentId);
        data.put("productId",this.owner.productIdLabel.getText().toString().trim());
        data.put("price",this.owner.priceEdit.getText().toString().trim());
        data.put("quantity",this.owner.quantityEdit.getText().toString().trim());
        data.put("sumTotal",this.owner.sumTotalLabel.getText().toString().trim());
        data.put("note",this.owner.noteEdit.getText().toString().trim());
        // A recordId of -1 marks a form that has never been stored, so this branch creates the row
        // rather than updating one.
        if (this.owner.recordId == -1) {
            int recordId = DbUtil.insert(this.owner.publicVariable, "t_order_quotes", data);
            // An id above zero counts as a successful insert. Storing it in recordId makes the
            // next save take the update branch, and the delete button becomes usable only now that
            // a row exists to delete.
            if (recordId > 0) {
                this.owner.recordId = recordId;
                this.owner.modified = true;
                this.owner.deleteButton.setEnabled(true);
                this.owner.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(this.owner, "保存成功！",  Toast.LENGTH_LONG).show();
            }
            else
                Toast.makeText(this.owner, "保存失败！",  Toast.LENGTH_LONG).show();
        }
        else
        {
            // The update path does not check what updateById returns, so it always reports
            // success.
            DbUtil.updateById("t_order_quotes",this.owner.recordId,data);
            this.owner. modified = true;
            Toast.makeText(this.owner, "保存成功！",  Toast.LENGTH_LONG).show();
        }
    }
}
