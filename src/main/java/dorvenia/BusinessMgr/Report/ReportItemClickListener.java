/*
 * Opens the per-shop detail report when a data row of the grid is tapped. It passes the row's org
 * id as text, along with the search mode and the current start and end dates.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final frmShopCollectReport owner;
	
	ReportItemClickListener(frmShopCollectReport l) {
		owner = l;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Record record = (Record) owner.listView.getItemAtPosition(position);
		int orgIdInt = record.rowId;
		// Header and totals rows are built with rowId -1, so this check ignores taps on them.
		if(orgIdInt > 0) {
			Intent intent = new Intent();
			intent.putExtra("orgId", new StringBuilder().append(orgIdInt).toString());
	    	intent.putExtra("searchBound", owner.searchMode);
	    	intent.putExtra("startDate", owner.startDateEdit.getText().toString());
	    	intent.putExtra("endDate", owner.endDateEdit.getText().toString());
	    	intent.setClass(owner, frmShopDetailReport.class);
	    	owner.startActivity(intent);
		}
	}
}
