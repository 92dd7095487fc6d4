package dorvenia.BusinessMgr.Sale;

import android.view.KeyEvent;
import android.view.View;

final class CarSalesEnterKeyListener
	implements View.OnKeyListener
{
	final frmCarSales activity;

	CarSalesEnterKeyListener(frmCarSales sales)
	{
		this.activity = sales;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// Count Enter presses and look the product up on every n-th one
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			// onKey sees both the key-down and the key-up, so one press adds 2.
			this.activity.enterCount = 1 + this.activity.enterCount;
			// getScanCodeFactor must not be 0, or the int modulo throws.
			if (this.activity.enterCount % this.activity.appState.getScanCodeFactor() == 0)
				this.activity.lookupProductByCode();
		}
		// Returning false lets the view handle the key as well.
		return false;
	}
}
