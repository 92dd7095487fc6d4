package dorvenia.BusinessMgr.Customer;

import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitThread extends Thread {
	final SubmitClickListener submitListener;
	SubmitThread(SubmitClickListener l){
		submitListener = l;
	}
	@Override
	public final void run() {
		Message msg = new Message();
		// Runs on the worker thread. Message what 0 goes to the form's handler once the submit stub
		// returns.
		DbUtil.isUpgradeNeeded();
		msg.what = 0;
		submitListener.customer.handler.sendMessage(msg);
	}
}
