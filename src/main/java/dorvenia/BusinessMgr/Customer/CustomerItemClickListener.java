/*
 * Turns a tap on a customer row into the activity's result: the row id and the text of the row's
 * second cell go back to the caller.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
	
	private final frmSelectCustomer customer;
	
	CustomerItemClickListener(frmSelectCustomer selectCustomer) {
		this.customer = selectCustomer;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> a, View v, int position, long id) {
		final int rowId = ((dorvenia.BusinessMgr.Adapters.Row) customer.listView.getItemAtPosition(position)).rowId;
		final String company = ((dorvenia.BusinessMgr.Adapters.Row) customer.listView.getItemAtPosition(position)).cellAt(1).value.toString();
		// Rows whose id is zero or less are ignored, and the activity stays open.
		if (rowId > 0) {
			Intent intent = new Intent();
			intent.putExtra("customerId", rowId + "");
			intent.putExtra("company", company);
			// Result code 1 carries customerId as a decimal string, plus company.
			customer.setResult(1, intent);
			customer.finish();
		}
	}
}
