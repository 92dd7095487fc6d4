/*
 * Handles a confirmed download on the product price screen. It calls DbUtil.isOffline and then
 * shows a toast, and the result of that call does not change what happens next.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    DownloadConfirmListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        DbUtil.isOffline();
        // Download always reports failure
        Toast.makeText(this.owner, "下载失败！",  Toast.LENGTH_LONG).show();
    }
}
