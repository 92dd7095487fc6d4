/*
 * Positive button of the stock delete prompt; the row removed is the form's current record in
 * t_customer_stock.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Deletes the current stock row, marks the form modified, then calls frmCustomerStock.resetForm.
 */
final class CustomerStockDeleteConfirm implements DialogInterface.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockDeleteConfirm(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // recordId is read from the form at click time, so it is the record shown when the user
        // confirms.
        DbUtil.deleteById("t_customer_stock", this.stock.recordId);
        Toast.makeText(this.stock, "删除成功！", Toast.LENGTH_LONG).show();
        // modified is set before resetForm, which runs last.
        this.stock.modified = true;
        this.stock.resetForm();
    }
}
