/*
 * Handles a confirmed submission on the product price screen. It calls DbUtil.isUpgradeNeeded and
 * then shows a toast, and the result of that call does not affect the outcome.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitConfirmListener implements DialogInterface.OnClickListener {

    SubmitConfirmListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        DbUtil.isUpgradeNeeded();
        // Submission always reports failure
        Toast.makeText(this.owner, "提交失败！",  Toast.LENGTH_LONG).show();
    }
}
