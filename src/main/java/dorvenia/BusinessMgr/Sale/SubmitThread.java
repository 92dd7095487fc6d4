package dorvenia.BusinessMgr.Sale;

import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * 提交线程，提交后向 refreshHandler 发送结果消息
 */
final class SubmitThread extends Thread {

    // 外部监听器实例引用
    final SubmitConfirmListener owner;

    SubmitThread(SubmitConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * Always posts what=0 to refreshHandler once DbUtil.isUpgradeNeeded returns. The message is handled on
     * that handler's thread.
     */
    @Override
    public void run() {
        Message msg = new Message();
        DbUtil.isUpgradeNeeded();
        msg.what = 0;
        owner.sale.refreshHandler.sendMessage(msg);
    }
}
