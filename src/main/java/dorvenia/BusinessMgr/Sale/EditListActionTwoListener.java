package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Forwards a click to frmCarSaleEditList.confirmSave on the owning screen.
 */
final class EditListActionTwoListener implements View.OnClickListener {
	EditListActionTwoListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(View view) {
		frmCarSaleEditList.confirmSave(editList);
	}

	final frmCarSaleEditList editList;
}
