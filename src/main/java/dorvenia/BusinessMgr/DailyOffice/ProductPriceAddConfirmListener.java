/*
 * Clears the product price form when the add prompt is confirmed. It reaches frmProductPrice
 * through the AddClickListener that built the dialog, because it holds no direct reference to the
 * screen.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class ProductPriceAddConfirmListener implements DialogInterface.OnClickListener {
    ProductPriceAddConfirmListener(AddClickListener fe1)
    {
        this.owner = fe1;
    }

    final AddClickListener owner;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.owner.owner.clearForm();
    }
}
