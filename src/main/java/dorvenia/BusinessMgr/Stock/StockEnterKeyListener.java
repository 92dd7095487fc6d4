package dorvenia.BusinessMgr.Stock;

import android.view.KeyEvent;
import android.view.View;

final class StockEnterKeyListener implements View.OnKeyListener {
	final frmOrderStocks a;

	StockEnterKeyListener(frmOrderStocks frmOrderStocks) {
		this.a = frmOrderStocks;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			this.a.enterCount += 1;
			// Loads only on every getScanCodeFactor()-th Enter event; key down and key up each count,
			// and zero throws ArithmeticException.
			if (this.a.enterCount % this.a.publicVariables.getScanCodeFactor() == 0){
				this.a.loadProductByCode();
			}
			
		}
		return false;
	}
}
