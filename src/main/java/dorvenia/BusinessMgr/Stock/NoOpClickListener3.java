/*
 * Click listener holding a frmOrderStock reference; its onClick takes no action when the view is
 * clicked.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class NoOpClickListener3 implements android.view.View.OnClickListener {
	final frmOrderStock orderStock;
	NoOpClickListener3(frmOrderStock frmorderstock) {
		orderStock = frmorderstock;
	}
	public final void onClick(View v) {

	}// onClick
}
