/*
 * Reloads the price list of frmSelectPrice on every checked-state change, whether the button
 * became checked or unchecked.
 */
package dorvenia.BusinessMgr.Sale;

import android.widget.CompoundButton;

final class SelectPriceCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	private final frmSelectPrice price;

	SelectPriceCheckedListener(frmSelectPrice price) {
		this.price = price;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
			price.loadPrices();
		
	}

}
