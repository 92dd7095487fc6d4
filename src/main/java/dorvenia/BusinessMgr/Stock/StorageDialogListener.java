/*
 * Dialog-button handler that opens frmSelectStorage for a result with request code 2, passing a
 * frmParent extra naming frmSPosStock.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.content.Intent;

final class StorageDialogListener implements DialogInterface.OnClickListener {

	StorageDialogListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent();
		intent.setClass(form, frmSelectStorage.class);
		intent.putExtra("frmParent", "frmSPosStock");
		form.startActivityForResult(intent, 2);
	}

	final frmSPosStock form;
}
