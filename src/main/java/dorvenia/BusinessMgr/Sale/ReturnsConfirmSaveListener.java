/*
 * Click handler that forwards every click to frmOrderReturns.confirmSave and ignores which view
 * was clicked.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnsConfirmSaveListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsConfirmSaveListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {
		returns.confirmSave();
	}

}
