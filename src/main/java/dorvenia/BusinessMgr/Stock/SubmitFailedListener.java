package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog handler that calls DbUtil.isUpgradeNeeded (result unused) and then shows the submit-failed toast.
 */
final class SubmitFailedListener implements DialogInterface.OnClickListener {
    final frmStock activity;

    SubmitFailedListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        DbUtil.isUpgradeNeeded();
        Toast.makeText(this.activity, "提交失败！", Toast.LENGTH_LONG).show();
    }
}
