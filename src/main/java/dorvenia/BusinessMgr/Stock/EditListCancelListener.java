/*
 * Closes the edit-list screen by finishing its owning activity, whatever dialog button was
 * pressed.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class EditListCancelListener implements DialogInterface.OnClickListener {
	final frmOrderStockEditList owner;

	EditListCancelListener(frmOrderStockEditList owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.finish();
	}
}
