/*
 * Runs when the delete confirmation is accepted. It removes one count line from t_stock_checks by
 * the id captured at construction, shows a toast, and refreshes the form's list so the line
 * disappears.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockCheckDeleteConfirmListener implements DialogInterface.OnClickListener {
    final frmSPosCheck mainActivity;
    /**
     * Holds the t_stock_checks id to remove. It is fixed when the dialog is built.
     */
    private final int recordId;

    StockCheckDeleteConfirmListener(frmSPosCheck frmSPosCheck, int rid) {
        super();
        this.mainActivity = frmSPosCheck;
        this.recordId = rid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DbUtil.deleteById("t_stock_checks", this.recordId);
        Toast.makeText(this.mainActivity, "删除成功！", Toast.LENGTH_LONG).show();
        this.mainActivity.refreshList();
    }
}
