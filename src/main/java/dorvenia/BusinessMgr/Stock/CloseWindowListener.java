/*
 * Calls finish() on the order activity when the dialog button it is attached to is pressed,
 * whichever button that is.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

// 关闭订单信息窗口
final class CloseWindowListener implements DialogInterface.OnClickListener {
	final frmOrderStock orderStock;

    CloseWindowListener(frmOrderStock fos) {
    	orderStock = fos;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	orderStock.finish();    
    }
}
