/*
 * On confirm, shows a spinner the user cannot cancel and starts SubmitThread2. The dialog is kept
 * on the owner so that GatheringResultHandler can dismiss it.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitConfirmListener2 implements DialogInterface.OnClickListener {
		final frmOrderGathering owner;
		SubmitConfirmListener2(frmOrderGathering owner) {
			this.owner = owner;
		}
		public void onClick(DialogInterface dialog, int which) {
			//提示
    		owner.progressDialog = new ProgressDialog(owner);
    		owner.progressDialog.setMessage("正在提交，请稍候");
    		owner.progressDialog.setCancelable(false);
    		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		owner.progressDialog.show();
    		new SubmitThread2(this).start();
    	}
	}
