/*
 * When the dialog button is pressed, opens the Bluetooth print screen for the current return
 * order. It passes the module name OrderReturn and the order id as string extras.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

final class PrintOrderClickListener implements DialogInterface.OnClickListener {
    final frmLPosReturn owner;

    PrintOrderClickListener( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i_bluetooth = new Intent();
        i_bluetooth.setClass( owner, bluetoothPrintOperation.class );
        i_bluetooth.putExtra("moduleName","OrderReturn");
        i_bluetooth.putExtra("moduleId",owner.orderId+"");
        owner.startActivity( i_bluetooth );
    }
}
