/*
 * Opens the contact history record behind a tapped list row through the activity's
 * showContactHistory.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ContactHistoryItemClickListener implements AdapterView.OnItemClickListener
{
	private final frmContactHistoryList activity;

	ContactHistoryItemClickListener(frmContactHistoryList activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
    	Row row=(Row)activity.listView.getItemAtPosition(position);
    	// A rowId of zero or less is ignored, so such rows do nothing when tapped.
    	if(row.rowId>0)
    	{
    		activity.showContactHistory(row.rowId);
    	}
    }
}
