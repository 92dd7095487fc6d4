/*
 * Closes the customer relation screen by finishing the activity it was built with when its button
 * is clicked.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerRelationCloseClick implements View.OnClickListener {
    final frmCustomerRelation customerRelation;

    CustomerRelationCloseClick(frmCustomerRelation customerRelation) {
        this.customerRelation = customerRelation;
    }

    @Override
    public final void onClick(View v) {
        this.customerRelation.finish();
    }
}
