/*
 * Runs after a load and always reloads the item list and dismisses the progress dialog; msg.what
 * picks what else to reset, and any other value does only those two steps.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RefreshHandler extends Handler {
	private final frmLPosReturn posReturn;
	
	RefreshHandler(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void handleMessage(Message msg) {
		posReturn.reloadItems();
		// A value of 0 enables notes, audit and list editing, then hides the storage and auditor
		// views.
		if (msg.what == 0) {
			posReturn.noteButton.setEnabled(true);
			posReturn.noteButton.setTextColor(Color.BLACK);
			posReturn.auditButton.setEnabled(true);
			posReturn.auditButton.setTextColor(Color.BLACK);
			posReturn.editListButton.setEnabled(true);
			posReturn.editListButton.setTextColor(Color.BLACK);
			if (!posReturn.auditUserIdLabel.getText().equals(posReturn.appVars.getLoginUserId())) {
				// 非当前用户的单据：可提交，不可审核
				posReturn.submitButton.setEnabled(true);
				posReturn.submitButton.setTextColor(Color.BLACK);
				posReturn.auditButton.setEnabled(false);
				posReturn.auditButton.setTextColor(Color.GRAY);
			} else {
				// 当前用户的单据：可审核，不可提交
				posReturn.submitButton.setEnabled(false);
				posReturn.submitButton.setTextColor(Color.GRAY);
				posReturn.auditButton.setEnabled(true);
				posReturn.auditButton.setTextColor(Color.BLACK);
			}
			posReturn.storageLabel.setVisibility(View.GONE);
			posReturn.auditUserField.setVisibility(View.GONE);
		} else if (msg.what == 1) {
			if (posReturn.sumTotalField.getText().toString().equals("")) {
				posReturn.sumTotalField.setText("0");
			}
			posReturn.quantityField.setText("1");
		} else if (msg.what == 2) {
			if (posReturn.sumTotalField.getText().toString().equals("")) {
				posReturn.sumTotalField.setText("0");
			}
			posReturn.lastProductId = "";
			posReturn.productCodeField.setText("");// 清空产品编码
			// With the hint cleared, ReturnQuantityClickListener shows a toast instead of the
			// number window until a product is picked again.
			posReturn.productCodeField.setHint("");
			posReturn.quantityField.setText("0");
		}
		posReturn.progressDialog.dismiss();// 关闭进度条
	}
}
