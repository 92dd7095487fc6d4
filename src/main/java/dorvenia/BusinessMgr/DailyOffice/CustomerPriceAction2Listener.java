package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that only forwards the click to confirmSubmit.
 */
final class CustomerPriceAction2Listener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerPriceAction2Listener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.confirmSubmit();
    }

}
