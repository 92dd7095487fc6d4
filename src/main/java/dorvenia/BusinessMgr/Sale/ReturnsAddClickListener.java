/*
 * Click handler holding one frmOrderReturns form; every click calls clearForm, whichever view was
 * clicked.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Clears the returns form for a new return on click through frmOrderReturns.clearForm.
 */
final class ReturnsAddClickListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsAddClickListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {
		
		returns.clearForm();
	}
}
