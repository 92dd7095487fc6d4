/*
 * Starts bluetoothPrintOperation, not for result, passing moduleName OrderStock and the current
 * orderId as text in moduleId, e.g. order 57 is sent as "57".
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

// 打印订单
final class PrintOrderListener implements DialogInterface.OnClickListener {
	final frmOrderStock orderStock;

    PrintOrderListener(frmOrderStock fos) {
        orderStock = fos;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(orderStock, bluetoothPrintOperation.class);
        intent.putExtra("moduleName", "OrderStock");
        intent.putExtra("moduleId", orderStock.orderId+"");
        orderStock.startActivity(intent);    
    }
}
