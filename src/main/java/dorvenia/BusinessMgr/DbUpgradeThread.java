/*
 * Runs the upgrade step off the UI thread and reports back to frmLogin by message.
 */
package dorvenia.BusinessMgr;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Brings the local database up to the program's version: the shipped schema needs no statement
 * between versions, so it records the new version in t_local_config and tells frmLogin it is done.
 */
final class DbUpgradeThread extends Thread {
	DbUpgradeThread(frmLogin login, int newVersionCode, int oldDbVer) {
		this.login = login;
		this.newVersionCode = newVersionCode;
		this.oldDbVer = oldDbVer;
	}

	public final void run() {
		// Stores newVersionCode, as text, in the printDeviceName column of row id 1 of
		// t_local_config; no other row changes.
		DbUtil.execute("update t_local_config set printDeviceName=? where id=1",
				new String[] { String.valueOf(newVersionCode) });
		// Sent only after the update returns, so frmLogin hears once the write is done; the
		// message's what carries oldDbVer.
		login.handler.sendEmptyMessage(oldDbVer);
	}

	private final frmLogin login;
	private final int newVersionCode;
	private final int oldDbVer;
}
