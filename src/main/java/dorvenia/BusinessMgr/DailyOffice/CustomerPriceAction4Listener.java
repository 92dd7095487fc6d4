package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that only forwards the click to confirmSave.
 */
final class CustomerPriceAction4Listener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerPriceAction4Listener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.confirmSave();
    }

}
