/*
 * Handles the button on the download-failure dialog by calling DbUtil.isOffline and then showing a
 * long toast on the return form reporting that the download failed.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadFailListener2 implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    DownloadFailListener2(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        DbUtil.isOffline();
        Toast.makeText(owner, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
