package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

/**
 * 添加确认弹窗"添加"按钮监听器
 */
final class AddConfirmOkListener implements DialogInterface.OnClickListener {

    // 外部监听器实例引用
    final AddConfirmClickListener2 owner;

    AddConfirmOkListener(AddConfirmClickListener2 owner) {
        this.owner = owner;
    }

    /**
     * Runs resetOrder on the activity held by the owning listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sale.resetOrder();
    }
}
