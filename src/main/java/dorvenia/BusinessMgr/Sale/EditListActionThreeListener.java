package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSaleEditList.confirmClose on the owning screen.
 */
final class EditListActionThreeListener implements View.OnClickListener {
	EditListActionThreeListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(View view) {
		frmCarSaleEditList.confirmClose(editList);
	}

	final frmCarSaleEditList editList;
}
