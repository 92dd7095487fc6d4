/*
 * Item-click handler for the import screen whose body is empty, so tapping a row triggers nothing
 * here.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final frmCustomerImport owner;
    NoOpItemClickListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    
    @Override public final void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        
    }
}
