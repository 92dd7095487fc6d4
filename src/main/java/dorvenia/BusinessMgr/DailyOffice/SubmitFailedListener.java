/*
 * Dialog button handler on the customer price screen that calls DbUtil.isUpgradeNeeded and then
 * reports a failed submit (提交失败) with a long toast.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class SubmitFailedListener implements DialogInterface.OnClickListener
{
	private final frmCustomerPrice activity;

	SubmitFailedListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	 {
		DbUtil.isUpgradeNeeded();
	    Toast.makeText(activity, "提交失败！", Toast.LENGTH_LONG).show();
    }
}
