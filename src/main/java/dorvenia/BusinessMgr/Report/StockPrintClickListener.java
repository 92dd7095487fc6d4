/*
 * Sends the stock report's list to the Bluetooth print screen when the dialog button is pressed.
 * It passes "StockList" as moduleName and the report's lastQuery as moduleId.
 */
package dorvenia.BusinessMgr.Report;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

//打印列表到蓝牙打印机
final class StockPrintClickListener implements android.content.DialogInterface.OnClickListener {
	final frmStockReport report;
    
    StockPrintClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	Intent intent = new Intent();
		intent.setClass(report, bluetoothPrintOperation.class);
		intent.putExtra("moduleName", "StockList");
		// lastQuery holds the SQL of the most recently loaded local page. It is set only when a
		// page query runs with searchBound not equal to 1.
		intent.putExtra("moduleId", report.lastQuery);
		report.startActivity(intent);
    }

}
