/*
 * Item click listener whose handler is empty, so tapping a row of the bill's list does nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickIgnorer implements AdapterView.OnItemClickListener
{
    ListItemClickIgnorer(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
    }
}
