/*
 * Click handler that only finishes the stock-product input form it holds, putting no result intent
 * of its own.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(frmInputStockProduct form)
    {
        super();
        this.form = form;
    }

    public final void onClick(View view)
    {
        form.finish();
    }

    final frmInputStockProduct form;
}
