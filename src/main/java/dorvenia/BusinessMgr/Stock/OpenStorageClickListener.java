/*
 * Opens frmSelectStorage for a result with request code 2, passing a frmParent extra that names
 * frmSPosCheck as the caller.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

final class OpenStorageClickListener implements View.OnClickListener {

	OpenStorageClickListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		Intent i = new Intent();
		i.setClass(form, frmSelectStorage.class);
		i.putExtra("frmParent", "frmSPosCheck");
		form.startActivityForResult(i, 2);
	}

	final frmSPosCheck form;
}
