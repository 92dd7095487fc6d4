/*
 * Dialog button handler that calls DbUtil.isOffline and then shows a long toast with the download
 * failure message on the frmCarSale screen.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadFailListener implements android.content.DialogInterface.OnClickListener {
	DownloadFailListener(frmCarSale sale) {
		this.sale = sale;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		DbUtil.isOffline();
		Toast.makeText(sale, "下载失败！", Toast.LENGTH_LONG).show();
	}

	private final frmCarSale sale;
}
