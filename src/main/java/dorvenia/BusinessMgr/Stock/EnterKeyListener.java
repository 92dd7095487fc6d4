package dorvenia.BusinessMgr.Stock;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

	EnterKeyListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// 66 is KEYCODE_ENTER
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Enter fires on both key down and key up. With getScanCodeFactor 2, the lookup runs once
			// per press; 0 would throw.
			form.enterCount++;
			if (form.enterCount % form.appVars.getScanCodeFactor() == 0) {
				form.lookupProduct();
			}
		}
		return false;
	}

	final frmSPosStock form;
}
