package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler that calls DbUtil.isUpgradeNeeded() (result unused) and then shows the "提交失败！" toast for
 * about a long-toast duration.
 */
final class CustomerStockSubmitFailure implements DialogInterface.OnClickListener {
    final frmCustomerStock stock;

    CustomerStockSubmitFailure(frmCustomerStock stock) {
        this.stock = stock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DbUtil.isUpgradeNeeded();
        Toast.makeText(this.stock, "提交失败！", Toast.LENGTH_LONG).show();
    }
}
