/*
 * Does nothing on click, so choosing this dialog button changes no data and leaves the form as it
 * was.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

final class StockCheckCancelListener implements DialogInterface.OnClickListener {
    final frmSPosCheck mainActivity;

    StockCheckCancelListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
