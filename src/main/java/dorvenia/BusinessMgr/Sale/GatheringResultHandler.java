/*
 * Handles the submit result on the UI thread. A positive what marks the form updated and greys out
 * submit. Any other value shows a failure toast.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GatheringResultHandler extends Handler {
	final frmOrderGathering owner;
	GatheringResultHandler(frmOrderGathering owner) {
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		if(msg.what > 0) {
			owner.isUpdated = true;
			owner.submitButton.setEnabled(false);
			owner.submitButton.setTextColor(Color.GRAY);
			Toast.makeText(owner, "提交成功！", Toast.LENGTH_LONG).show();
			owner.isUpdated = true;
			owner.submitButton.setEnabled(false);
			owner.submitButton.setTextColor(Color.GRAY);
		}
		else {
			Toast.makeText(owner,"提交失败！",Toast.LENGTH_LONG).show();
		}
		// Runs in both branches and closes the spinner that SubmitConfirmListener2 opened before
		// starting its thread.
		owner.progressDialog.dismiss();
	}
	
}
