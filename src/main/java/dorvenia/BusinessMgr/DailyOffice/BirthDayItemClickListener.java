/*
 * Opens the customer behind a tapped row of the birthday alert list, using the activity's static
 * showCustomer.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class BirthDayItemClickListener implements AdapterView.OnItemClickListener
{
	private final frmBirthDayAlertList activity;

	BirthDayItemClickListener(frmBirthDayAlertList activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
    	Row row=(Row)activity.listView.getItemAtPosition(position);
    	// Rows with a rowId of zero or less are skipped, so only rows carrying a positive record
    	// id open a customer.
    	if(row.rowId>0)
    	{
    		frmBirthDayAlertList.showCustomer(activity, row.rowId);
    	}
    }
}
