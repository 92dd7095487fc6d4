/*
 * Dialog-button handler that calls DbUtil.isOffline and ignores its result, then shows a long
 * toast reporting the failed download. It changes no form state.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class WorkLogDownloadFailListener implements DialogInterface.OnClickListener {

    final frmWorkLog owner;

    WorkLogDownloadFailListener(frmWorkLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        DbUtil.isOffline();
        Toast.makeText(this.owner, "下载失败！", Toast.LENGTH_LONG).show();


    }
}
