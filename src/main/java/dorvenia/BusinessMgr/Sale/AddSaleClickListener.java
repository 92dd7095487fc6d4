/*
 * Confirms before adding a sale: a click opens a dialog whose positive button runs
 * AddSaleConfirmListener, which calls newSale on the stored frmCarSale, while the negative button
 * only closes it.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddSaleClickListener implements View.OnClickListener {
	AddSaleClickListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(View view) {
		(new AlertDialog.Builder(sale)).setTitle(sale.getString(R.string.promptMsg)).setMessage(sale.getString(R.string.addAlert)).setPositiveButton(sale.getString(R.string.add), new AddSaleConfirmListener(this)).setNegativeButton(sale.getString(R.string.no), null).show();
	}

	final frmCarSale sale;
}
