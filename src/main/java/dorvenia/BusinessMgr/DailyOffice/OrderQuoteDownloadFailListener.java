package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Dialog button handler for the download action. It calls DbUtil.isOffline (result unused) on the UI
 * thread before the toast.
 */
final class OrderQuoteDownloadFailListener implements DialogInterface.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteDownloadFailListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        DbUtil.isOffline();
        // always reports failure
        Toast.makeText(form, "下载失败！", Toast.LENGTH_LONG).show();
    }
}
