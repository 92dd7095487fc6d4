package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Button handler that only forwards the click to tryClose.
 */
final class CustomerPriceReloadClickListener implements View.OnClickListener
{
	private final frmCustomerPrice activity;

	CustomerPriceReloadClickListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
    	activity.tryClose();
    }

}
