package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSaleEditList.toggleOrientation on the owning screen.
 */
final class EditListActionOneListener implements View.OnClickListener {
	EditListActionOneListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(View view) {
		frmCarSaleEditList.toggleOrientation(editList);
	}

	final frmCarSaleEditList editList;
}
