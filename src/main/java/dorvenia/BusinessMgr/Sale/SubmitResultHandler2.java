/*
 * Shows the result of a submit. A positive msg.what marks the form saved, turns off submit and
 * list editing, and turns on printing; zero or a negative value only shows a failure toast. The
 * progress dialog is dismissed in both cases.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitResultHandler2 extends Handler {
	private final frmLPosReturn posReturn;
	
	SubmitResultHandler2(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {// 提交成功后
			posReturn.saved = true;
			// 禁用提交和编辑列表按钮
			posReturn.submitButton.setEnabled(false);
			posReturn.submitButton.setTextColor(Color.GRAY);
			posReturn.editListButton.setEnabled(false);
			posReturn.editListButton.setTextColor(Color.GRAY);
			// 启用打印按钮
			posReturn.printButton.setEnabled(true);
			posReturn.printButton.setTextColor(Color.BLACK);
			Toast.makeText(posReturn, "提交成功！",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(posReturn, "提交失败！",
					Toast.LENGTH_LONG).show();
		}
		posReturn.progressDialog.dismiss();// 关闭进度条
	}
}
