/*
 * Forwards clicks to the static frmSaleDetailBill.toggleScreenOrientation, passing the bill this
 * listener was created for.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class QueryClickListener implements View.OnClickListener
{
    QueryClickListener(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    @Override
    public final void onClick(View v)
    {
        frmSaleDetailBill.toggleScreenOrientation(bill);
    }
}
