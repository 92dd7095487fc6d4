/*
 * Runs once an order quote deletion is confirmed. It removes the t_order_quotes row identified by
 * the screen's recordId, shows a toast, sets the screen's modified flag and clears its form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class OrderQuotesDeleteListener implements DialogInterface.OnClickListener {
    OrderQuotesDeleteListener(frmOrderQuotes fe1)
    {
        this.owner = fe1;
    }
    final frmOrderQuotes owner;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DbUtil.deleteById("t_order_quotes", this.owner.recordId);
        Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
        this.owner.modified = true;
        this.owner.clearForm();
    }
}
