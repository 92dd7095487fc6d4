/*
 * Click handler whose onClick does nothing, so a view given it reacts to no click.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(frmCarSaleList frmcarsalelist) {
		this.list = frmcarsalelist;
	}

	public final void onClick(View view) {
	}

	private final frmCarSaleList list;
}
