/*
 * Dialog button handler that finishes the frmCarSaleEditList activity, closing the edit list once
 * the user confirms leaving.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class EditListExitListener implements android.content.DialogInterface.OnClickListener {
	EditListExitListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(DialogInterface dialogintertface, int i) {
		editList.finish();
	}

	final frmCarSaleEditList editList;
}
