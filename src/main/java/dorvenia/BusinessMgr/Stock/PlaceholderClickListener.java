/*
 * Click listener holding frmOrderStock with an empty onClick, so clicks on its view have no
 * effect.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class PlaceholderClickListener implements android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	PlaceholderClickListener(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {

	}// onClick
}
