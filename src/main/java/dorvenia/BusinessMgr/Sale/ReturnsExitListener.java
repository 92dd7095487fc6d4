/*
 * Click handler that hands every click to frmOrderReturns.exitForm, which holds all the exit
 * steps.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnsExitListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsExitListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {
		returns.exitForm();
	}
}
