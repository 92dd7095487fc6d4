/*
 * Holds one frmOrderReturns form and calls its startProductInput on every click, whatever view is
 * passed in.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Starts product input on frmOrderReturns when the view is clicked.
 */
final class ReturnsProductInputListener implements View.OnClickListener {

    final frmOrderReturns returns;

    ReturnsProductInputListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(View v) {
		returns.startProductInput();
	}
}
