/*
 * Positive handler of the delete confirmation. It removes the current stockId row from t_stock,
 * shows a toast, flags the change and resets the form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteStockConfirmListener implements DialogInterface.OnClickListener {
    final frmStock activity;

    DeleteStockConfirmListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        DbUtil.deleteById("t_stock", this.activity.stockId);
        Toast.makeText(this.activity, "删除成功！", Toast.LENGTH_LONG).show();
        // This sets the same updated flag that SaveStockClickListener sets after a save.
        this.activity.updated = true;
        frmStock.resetForm(this.activity);
    }
}
