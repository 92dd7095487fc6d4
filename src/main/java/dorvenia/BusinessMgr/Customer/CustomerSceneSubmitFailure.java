package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler that calls DbUtil.isUpgradeNeeded() (result unused) and then shows the "提交失败！" toast for
 * about a long-toast duration.
 */
final class CustomerSceneSubmitFailure implements DialogInterface.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneSubmitFailure(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DbUtil.isUpgradeNeeded();
        Toast.makeText(this.scene, "提交失败！", Toast.LENGTH_LONG).show();
    }
}
