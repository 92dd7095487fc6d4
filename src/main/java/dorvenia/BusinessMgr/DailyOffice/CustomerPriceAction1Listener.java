package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that only forwards the click to confirmDelete.
 */
final class CustomerPriceAction1Listener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerPriceAction1Listener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.confirmDelete();
    }

}
