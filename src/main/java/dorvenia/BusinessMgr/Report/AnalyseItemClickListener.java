/*
 * Opens the customer record behind a tapped row of the frmCustomerAnalyse report.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Customer.frmCustomer;

final class AnalyseItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	final frmCustomerAnalyse owner;

	AnalyseItemClickListener(frmCustomerAnalyse frmcustomeranalyse)
	{
		super();
		owner = frmcustomeranalyse;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// The row is read from owner.listView, not the adapterview argument; its rowId is the
		// customer id AnalyseQueryThread stored.
		int id = ((Record)owner.listView.getItemAtPosition(i)).rowId;
		// Header and total rows carry -1, so only real customer rows open frmCustomer, whose
		// result returns to the owner under request code 2.
		if(id>0) {
			Intent intent = new Intent();
			intent.setClass(owner, frmCustomer.class);
			intent.putExtra("frmTitle", "客户资料");
			intent.putExtra("id", id);
			owner.startActivityForResult(intent, 2);
		}
	}
}
