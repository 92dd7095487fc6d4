package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler for the submit action. It runs DbUtil.isUpgradeNeeded on the UI thread before the
 * toast.
 */
final class OrderQuoteSubmitFailListener implements DialogInterface.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteSubmitFailListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        DbUtil.isUpgradeNeeded();
        // always reports failure
        Toast.makeText(form, "提交失败！", Toast.LENGTH_LONG).show();
    }
}
