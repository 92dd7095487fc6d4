package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler that calls DbUtil.isOffline() (result unused) and then shows the "下载失败！" toast for
 * about a long-toast duration.
 */
final class CustomerStockDownloadFailure implements DialogInterface.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockDownloadFailure(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DbUtil.isOffline();
        Toast.makeText(this.stock, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
