/*
 * Button listener for the zero-total alert shown by PayClickListener2. Its click does nothing, so
 * pressing the button just closes the dialog.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

/**
 * 收款弹窗"关闭"按钮监听器（零金额提示，关闭后无动作）
 */
final class ZeroAmountAlertOkListener implements DialogInterface.OnClickListener {

    // 外部监听器实例引用
    final PayClickListener2 owner;

    ZeroAmountAlertOkListener(PayClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
