package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteCustomerPriceListener implements DialogInterface.OnClickListener
{
	private final frmCustomerPrice activity;

	DeleteCustomerPriceListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	 {
		// Deletes the row for the current recordId, then flags the screen changed and clears the
		// form for a new record.
		DbUtil.deleteById("t_customer_price", activity.recordId);
    	Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
    	activity.isUpdated=true;
	    activity.newRecord();
    }
}
