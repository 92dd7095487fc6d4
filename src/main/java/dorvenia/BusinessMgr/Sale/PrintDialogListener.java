/*
 * Dialog confirm listener that opens bluetoothPrintOperation for the current order, passing the
 * module name "CarSale" and the order id.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/**
 * 打印提示对话框确认监听器（跳转到 CarSale 蓝牙打印）
 */
final class PrintDialogListener implements DialogInterface.OnClickListener {

    final frmLPosSale sale;

    PrintDialogListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent1 = new Intent();
        intent1.setClass(sale, bluetoothPrintOperation.class);
        intent1.putExtra("moduleName", "CarSale");
        // The order id is converted to a String by concatenation, so the receiver gets a string
        // extra, not an int.
        intent1.putExtra("moduleId", sale.orderId + "");
        sale.startActivity(intent1);
    }
}
