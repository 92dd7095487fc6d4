/*
 * Button press calls scanProduct on the frmSPosStock given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ReloadStockClickListener implements View.OnClickListener {

	ReloadStockClickListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onClick(View v) {

		form.scanProduct();
	}

	final frmSPosStock form;
}
