/*
 * Closes the sale detail bill screen by finishing its activity when the attached view is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener
{
    CloseClickListener2(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;
    public final void onClick(View v) {
        bill.finish();
    }
}
