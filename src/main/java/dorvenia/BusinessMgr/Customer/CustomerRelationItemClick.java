/*
 * Item click listener for the customer relation list whose handler is empty, so tapping a row has
 * no effect; the stored form is never read.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

final class CustomerRelationItemClick implements AdapterView.OnItemClickListener {
    final frmCustomerRelation customerRelation;

    CustomerRelationItemClick(frmCustomerRelation customerRelation) {
        this.customerRelation = customerRelation;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
