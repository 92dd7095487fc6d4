/*
 * Dialog button handler whose click does nothing, so choosing it leaves the frmCarSaleEditList
 * screen open and unchanged.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class EditListCancelListener implements android.content.DialogInterface.OnClickListener {
	EditListCancelListener(frmCarSaleEditList frmcarsaleeditlist) {
		editList = frmcarsaleeditlist;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final frmCarSaleEditList editList;
}
