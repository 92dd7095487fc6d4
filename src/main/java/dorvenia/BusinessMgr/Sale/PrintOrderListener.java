/*
 * Opens the Bluetooth print screen for the current return when the dialog is confirmed. The screen
 * learns what to print from two extras: the module name OrderReturn and the order id sent as text.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

final class PrintOrderListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    PrintOrderListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        Intent intent = new Intent();
        intent.setClass(owner, bluetoothPrintOperation.class);
        intent.putExtra("moduleName", "OrderReturn");
        intent.putExtra("moduleId", owner.orderId + "");
        owner.startActivity(intent);
    }
}
