/*
 * Turns a tap on a contact-alert row into opening that customer. The Row at the tapped position
 * supplies its row id, which is handed to frmContactAlertList.openCustomer together with the
 * owning activity.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ContactAlertItemClick implements AdapterView.OnItemClickListener {

    final frmContactAlertList owner;

    ContactAlertItemClick(frmContactAlertList owner) {
        this.owner = owner;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is read from the Row object at that position, not from the id argument of the
        // callback.
        int rowId = ((Row) this.owner.listView.getItemAtPosition(position)).rowId;
        // Only ids above 0 open a customer; a row id of 0 or below makes the tap do nothing.
        if (rowId > 0) {
            frmContactAlertList.openCustomer(owner, rowId);
        }
    }
}
