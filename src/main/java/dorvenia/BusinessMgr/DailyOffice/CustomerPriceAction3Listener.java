package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that only forwards the click to confirmDownload.
 */
final class CustomerPriceAction3Listener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerPriceAction3Listener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.confirmDownload();
    }

}
