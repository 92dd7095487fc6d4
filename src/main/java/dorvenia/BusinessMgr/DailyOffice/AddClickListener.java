/*
 * Asks for confirmation before a new product price entry is started on the owning frmProductPrice
 * screen. Choosing the positive button hands control to ProductPriceAddConfirmListener, which
 * clears the form. The negative button has no listener, so it only closes the dialog.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddClickListener implements View.OnClickListener {

    AddClickListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;
    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.owner).setTitle(this.owner.getString(R.string.promptMsg)).setMessage(this.owner.getString(R.string.addAlert))
                .setPositiveButton(this.owner.getString(R.string.add), new ProductPriceAddConfirmListener(this))
                .setNegativeButton(this.owner.getString(R.string.no), null).show();
    }
}
