package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog handler that calls DbUtil.isOffline (result unused) and then shows the download-failed toast.
 */
final class DownloadFailedListener2 implements DialogInterface.OnClickListener {
    final frmStock activity;

    DownloadFailedListener2(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        DbUtil.isOffline();
        Toast.makeText(this.activity, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
