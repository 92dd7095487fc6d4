/*
 * Button press calls scanCustomer on the frmSPosStock given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	ResetClickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(View v) {

		form.scanCustomer();
	}

	final frmSPosStock form;
}
