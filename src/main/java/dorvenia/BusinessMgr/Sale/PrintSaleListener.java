/*
 * Dialog button handler that starts the bluetoothPrintOperation activity for the current sale,
 * passing moduleName "CarSale" and the sale's saleId converted to a string as moduleId.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

final class PrintSaleListener implements DialogInterface.OnClickListener {
	PrintSaleListener(frmCarSale prt) {
		this.sale = prt;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent();
		intent.setClass(sale, bluetoothPrintOperation.class);
		intent.putExtra("moduleName", "CarSale");
		intent.putExtra("moduleId", (new StringBuilder()).append(sale.saleId).toString());
		sale.startActivity(intent);
	}

	private final frmCarSale sale;
}
