/*
 * Background thread that posts one message, with what set to -1, to the owner's handler and then
 * ends.
 */
package dorvenia.BusinessMgr.Sale;

import android.os.Message;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitThread2 extends Thread {
	final SubmitConfirmListener2 parent;
	SubmitThread2(SubmitConfirmListener2 parent) {
		this.parent = parent;
	}
	public void run() {
		Message m=new Message();
		m.what = -1;
    	parent.owner.handler.sendMessage(m);
	}
}
