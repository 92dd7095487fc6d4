/*
 * Runs addProductByCode on Enter, but only on every scanCodeFactor-th Enter counted in the form's
 * enterCount; with a factor of 2, on the second, fourth and so on.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.KeyEvent;
import android.view.View;

final class BarcodeKeyListener implements android.view.View.OnKeyListener {
	private final frmLPosReturn posReturn;
	
	BarcodeKeyListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			posReturn.enterCount++;
			if (posReturn.enterCount % posReturn.appVars.getScanCodeFactor() == 0) {
				posReturn.addProductByCode();
			}
		}
		return false;
	}

}
