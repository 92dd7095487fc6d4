package dorvenia.BusinessMgr.Sale;

import android.view.KeyEvent;
import android.view.View;

final class ReturnsEnterKeyListener implements View.OnKeyListener {

    final frmOrderReturns returns;

    ReturnsEnterKeyListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only every Nth Enter key loads a product, where N is getScanCodeFactor(), which must be
		// non-zero. With N = 2, the 2nd, 4th and 6th presses load.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			returns.enterCount++;
			if (returns.enterCount % returns.appState.getScanCodeFactor() == 0)
				returns.loadProductByCode();
		}
		// Returning false lets the field handle the key as usual.
		return false;
	}
}
