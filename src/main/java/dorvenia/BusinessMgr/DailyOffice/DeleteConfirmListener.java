/*
 * Runs once a product price deletion is confirmed. It removes the t_product_price row whose id is
 * the screen's priceId, shows a toast, sets the screen's updated flag and clears its form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    DeleteConfirmListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DbUtil.deleteById("t_product_price", this.owner.priceId);
        Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
        this.owner.updated = true;
        this.owner.clearForm();
    }
}
