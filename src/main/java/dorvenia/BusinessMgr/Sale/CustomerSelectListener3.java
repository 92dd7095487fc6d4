/*
 * Fills the return form from a tapped customer row and then switches the tab host to its second
 * tab.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CustomerSelectListener3 implements AdapterView.OnItemClickListener {
    final frmOrderReturn owner;

    CustomerSelectListener3(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView t = (TextView) view;
        owner.labOrderSaleId.setText(t.getTag().toString());
        // The tag holds the sale order id. The hint holds comma-separated text whose item 0 is the
        // customer id and item 1 the company name; a hint without a comma throws here.
        String[] items = t.getHint().toString().split(",");
        owner.customerIdLabel.setText(items[0]);
        owner.companyInput.setText(items[1]);
        owner.tabHost.setCurrentTab(1);
    }
}
