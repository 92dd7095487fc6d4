/*
 * Each click goes to confirmDelete on the frmOrderReturns form given at construction; the clicked
 * view is ignored.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Delete button handler; it calls frmOrderReturns.confirmDelete.
 */
final class ReturnsDeleteClickListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsDeleteClickListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {
		returns.confirmDelete();
	}
}
