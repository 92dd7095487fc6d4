/*
 * Deletes one t_order_returns row by id when the dialog button is pressed. It then sets the
 * frmOrderReturn's change flags and reloads its product list.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ReturnDeleteConfirmListener implements DialogInterface.OnClickListener {
    final frmOrderReturn activity;
    /**
     * Id of the t_order_returns row to remove, fixed when the dialog is built.
     */
    private final int recordId;

    ReturnDeleteConfirmListener(frmOrderReturn activity, int recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // recordId is an int, so the concatenated where clause can only contain an integer.
        DbUtil.execute("delete from t_order_returns where id=" + this.recordId, null);
        this.activity.needsReload = true;
        this.activity.updated = true;
        // The flags are set before loadProductList runs.
        this.activity.loadProductList();
    }
}
