/*
 * On the dialog button press it calls DbUtil.isOffline() and then shows a long toast with 下载失败！ on
 * the order form.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

// 下载失败窗口关闭事件
final class DownloadFailedListener implements DialogInterface.OnClickListener {
    final frmOrderStock orderStock;

    DownloadFailedListener(frmOrderStock fos) {
    	orderStock = fos;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    	DbUtil.isOffline();
        Toast.makeText(orderStock, "下载失败！", Toast.LENGTH_LONG).show();    	
    }
}
