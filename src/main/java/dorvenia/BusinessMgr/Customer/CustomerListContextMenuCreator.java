/*
 * Builds the customer list's context menu; add and delete appear only when the app grants those
 * rights, while close is always offered.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerListContextMenuCreator implements View.OnCreateContextMenuListener {
    final frmCustomerList customerList;

    CustomerListContextMenuCreator(frmCustomerList customerList) {
        this.customerList = customerList;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo mcmi) {
        menu.setHeaderTitle(this.customerList.getString(R.string.contentMenuTitle));
        // Each item keeps a fixed id (add 0, delete 1, close 2), so hiding add or delete never
        // shifts the others; any right value other than 1 hides the item.
        if (this.customerList.app.getAddRight() == 1) menu.add(0, 0, 0, this.customerList.getString(R.string.add));
        if (this.customerList.app.getDeleteRight() == 1) menu.add(0, 1, 0, this.customerList.getString(R.string.delete));
        menu.add(0, 2, 0, this.customerList.getString(R.string.close));
    }
}
