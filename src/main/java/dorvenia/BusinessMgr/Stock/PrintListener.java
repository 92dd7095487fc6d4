/*
 * Handles a dialog button press by starting the Bluetooth print activity for the stock check in
 * the owning screen, whatever button was pressed.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

final class PrintListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    PrintListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        Intent intent=new Intent();
        intent.setClass(owner,bluetoothPrintOperation.class);
        intent.putExtra("moduleName", "StockCheck");
        // The order id is passed as a string, so the print screen receives its text form rather
        // than a number.
        intent.putExtra("moduleId", (new StringBuilder(String.valueOf(owner.orderId))).toString());
        owner.startActivity(intent);
    }
}
