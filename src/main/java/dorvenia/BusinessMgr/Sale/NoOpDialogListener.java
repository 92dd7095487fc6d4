/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog.
 * The activity reference it holds is never read here.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

/**
 * 无操作对话框监听器（点击后无行为）
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {

    final frmLPosSale sale;

    NoOpDialogListener(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
