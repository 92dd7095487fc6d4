/*
 * Button listener for the already-paid alert raised by ScanToggleClickListener. Its click body is
 * empty, so pressing the button only closes the dialog.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

/**
 * 收款弹窗"关闭"按钮监听器（已收款提示，关闭后无动作）
 */
final class PaidAlertDismissListener implements DialogInterface.OnClickListener {

    // 外部监听器实例引用
    final ScanToggleClickListener owner;

    PaidAlertDismissListener(ScanToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
