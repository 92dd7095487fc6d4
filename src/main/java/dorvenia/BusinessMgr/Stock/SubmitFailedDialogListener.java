/*
 * Dialog button handler that calls DbUtil.isUpgradeNeeded and then shows a long submit-failed
 * (提交失败！) toast on frmProduct.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitFailedDialogListener implements DialogInterface.OnClickListener {
	final frmProduct a;

	SubmitFailedDialogListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.isUpgradeNeeded();
		Toast.makeText(this.a, "提交失败！", Toast.LENGTH_LONG).show();
	}
}
