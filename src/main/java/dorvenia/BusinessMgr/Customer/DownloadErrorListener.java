package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DownloadErrorListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	DownloadErrorListener(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		// isOffline (the download stub) runs on the UI thread inside this click, and the toast appears only after
		// it returns.
		DbUtil.isOffline();
		Toast.makeText(customer, "下载失败！", Toast.LENGTH_LONG).show();
	}
}
