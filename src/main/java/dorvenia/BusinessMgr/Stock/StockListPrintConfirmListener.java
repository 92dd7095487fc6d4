package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/**
 * Opens the Bluetooth print screen on confirmation.
 */
final class StockListPrintConfirmListener implements DialogInterface.OnClickListener {
	StockListPrintConfirmListener(final frmStockList activity) {
		this.activity = activity;
	}

	final frmStockList activity;

	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, bluetoothPrintOperation.class);
		// The module name StockList and this activity's last query tell the print screen what to
		// print.
		intent.putExtra("moduleName", "StockList");
		intent.putExtra("moduleId", this.activity.lastSql);
		this.activity.startActivity(intent);
	}
}
