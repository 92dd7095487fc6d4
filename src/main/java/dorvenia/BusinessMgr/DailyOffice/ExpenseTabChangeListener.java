package dorvenia.BusinessMgr.DailyOffice;

import android.widget.TabHost;

final class ExpenseTabChangeListener implements TabHost.OnTabChangeListener
{
	private final frmExpense activity;

	ExpenseTabChangeListener(frmExpense activity)
	{
		this.activity = activity;
	}

	/**
	 * Runs on every tab switch, but only a switch to tab2 before the first save does anything.
	 */
	@Override
	public final void onTabChanged(String tabId)
    {
       // the detail tab was opened while the order has not been saved yet
       if(activity.orderId==-1&&tabId.trim().equals("tab2"))
       {
    	   activity.confirmSave();
       }
    }
}
