package dorvenia.BusinessMgr.Stock;

import android.view.KeyEvent;
import android.view.View;

final class StockChecksEnterKeyListener implements View.OnKeyListener {
	StockChecksEnterKeyListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// Only every getScanCodeFactor()-th Enter press loads the product by code. With a value of 2,
		// loading happens on the 2nd, 4th and later even presses.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			this.activity.enterCount++;
			if ((this.activity.enterCount % this.activity.app.getScanCodeFactor()) == 0) {
				this.activity.loadProductByCode();
			}
		}
		// Returning false leaves the key event to the view as well.
		return false;
	}
}
