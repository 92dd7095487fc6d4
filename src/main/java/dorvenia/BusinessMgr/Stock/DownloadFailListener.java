/*
 * Dialog button handler that calls DbUtil.isOffline, discarding the returned value, and then shows
 * a long toast saying the download failed.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadFailListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    DownloadFailListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        DbUtil.isOffline();
        Toast.makeText(owner, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
