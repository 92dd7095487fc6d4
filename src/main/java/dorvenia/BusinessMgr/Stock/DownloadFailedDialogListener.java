/*
 * Dialog button handler that calls DbUtil.isOffline and then shows a long download-failed (下载失败！)
 * toast on frmProduct.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadFailedDialogListener implements DialogInterface.OnClickListener {
	final frmProduct a;

	DownloadFailedDialogListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.isOffline();
		Toast.makeText(this.a, "下载失败！", Toast.LENGTH_LONG).show();
	}
}
