/*
 * Background thread that fetches the current date-time through CommonUtil and posts it to the
 * owner's handler, as what 1 with the text in obj or what 0 when unusable.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ServerTimeThread extends Thread {

    final frmTakePhoto owner;

    ServerTimeThread(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        String serverTime = CommonUtil.getCurrentDateTime();
        // Results shorter than 19 characters after trimming count as failure; longer ones are cut
        // to their first 19 characters.
        if (serverTime.trim().length() >= 19) {
            message.what = 1;
            message.obj = serverTime.substring(0, 19);
        } else {
            message.what = 0;
        }
        this.owner.handler.sendMessage(message);
    }
}
