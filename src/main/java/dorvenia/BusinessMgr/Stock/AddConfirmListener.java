/*
 * Positive-button handler for the add confirmation: starts a new order through
 * frmSPosCheck.newOrder, reaching the form through the ShowAddConfirmListener that created it.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class AddConfirmListener implements DialogInterface.OnClickListener {

	AddConfirmListener(ShowAddConfirmListener pShowAddConfirmListener) {
		owner = pShowAddConfirmListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {

		frmSPosCheck.newOrder(owner.form);
	}

	final ShowAddConfirmListener owner;
}
