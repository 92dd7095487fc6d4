/*
 * Dialog button handler for a failed download: it calls DbUtil.isOffline(), discarding the result,
 * then shows a long "Download failed!" toast on the contact form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ContactHistoryDownloadFailListener implements DialogInterface.OnClickListener {

    ContactHistoryDownloadFailListener(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(DialogInterface dialog, int which) {
        DbUtil.isOffline();
        Toast.makeText(history, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
