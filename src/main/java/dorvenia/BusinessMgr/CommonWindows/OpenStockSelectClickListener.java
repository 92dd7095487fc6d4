/*
 * Starts frmSelectStock for the stock-product form, passing the form's storageId as an extra and
 * request code 1, so the selection comes back through the form's activity result.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectStock;

final class OpenStockSelectClickListener implements View.OnClickListener {
    OpenStockSelectClickListener(frmInputStockProduct form)
    {
        super();
        this.form = form;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("storageId", form.storageId);
        intent.setClass(form, frmSelectStock.class);
        form.startActivityForResult(intent, 1);
    }

    final frmInputStockProduct form;
}
