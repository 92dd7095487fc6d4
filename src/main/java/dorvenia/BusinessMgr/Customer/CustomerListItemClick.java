/*
 * Turns a tap on a customer list row into opening that customer, using the Row object the list
 * view holds at the tapped position.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

/**
 * Opens the clicked row through frmCustomerList.openCustomer.
 */
final class CustomerListItemClick implements AdapterView.OnItemClickListener {
    final frmCustomerList customerList;

    CustomerListItemClick(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int rowId = ((Row) this.customerList.customerListView.getItemAtPosition(i)).rowId;
        // A rowId of 0 or below is ignored, so only rows with a positive id open a form.
        if (rowId > 0) this.customerList.openCustomer(rowId);
    }
}
