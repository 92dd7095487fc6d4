/*
 * Handler that frmLogin's upgrade step reports to.
 */
package dorvenia.BusinessMgr;

import android.os.Handler;
import android.os.Message;

/**
 * Closes frmLogin's upgrade progress dialog when DbUpgradeThread reports that it is done.
 */
final class UpgradeHandler extends Handler {
	UpgradeHandler(frmLogin login) {
		this.login = login;
	}

	public final void handleMessage(Message message) {
		// The message's what is ignored, so any message closes the dialog; progressDialog must
		// exist by then.
		login.progressDialog.dismiss();
	}

	private final frmLogin login;
}
