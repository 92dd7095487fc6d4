/*
 * Reloads the customer list whenever the checked button in the radio group changes; checkedId
 * itself is not used here.
 */
package dorvenia.BusinessMgr.Customer;

import android.widget.RadioGroup;

final class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final frmCustomerList owner;
    RadioCheckedChangeListener(frmCustomerList owner) {
        this.owner = owner;
    }
    
    @Override public final void onCheckedChanged(RadioGroup group,int checkedId) {
        this.owner.reloadList();
    }
}
