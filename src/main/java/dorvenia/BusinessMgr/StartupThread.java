/*
 * Runs the call and SMS sync on a thread of its own, handing frmMain to
 * CommonUtil.syncCallAndSmsHistory.
 */
package dorvenia.BusinessMgr;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * Background work at start: brings the phone's call and SMS records into the contact history when
 * the saveContactHistory setting is on.
 */
final class StartupThread extends Thread {
	StartupThread(frmMain main) {
		this.main = main;
	}

	public final void run() {
		CommonUtil.syncCallAndSmsHistory(main);
	}

	private final frmMain main;
}
