/*
 * When the dialog is confirmed, shows a spinner progress dialog that the user cannot cancel, keeps
 * it in owner.progressDialog, and starts SubmitNoteTask on its own thread.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SubmitClickListener implements DialogInterface.OnClickListener {
    final frmLPosReturn owner;

    SubmitClickListener( frmLPosReturn owner ) {
        this.owner = owner;
    }

    @Override
	public void onClick(DialogInterface dialog, int id) {
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setMessage("正在提交，请稍候");
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.progressDialog.show();
		(new SubmitNoteTask(this)).start();
	}
}
