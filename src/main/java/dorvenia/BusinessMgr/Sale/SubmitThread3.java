/*
 * Runs DbUtil.isUpgradeNeeded on a background thread, then posts message what=0 to the form's
 * saleHandler to signal it has finished.
 */
package dorvenia.BusinessMgr.Sale;

import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitThread3 extends Thread {
	final SubmitProgressDialogListener owner;

	SubmitThread3(SubmitProgressDialogListener owner2) {
		owner = owner2;
	}

	public final void run() {
		Message message = new Message();
		DbUtil.isUpgradeNeeded();
		message.what = 0;
		owner.sale.saleHandler.sendMessage(message);
	}
}
