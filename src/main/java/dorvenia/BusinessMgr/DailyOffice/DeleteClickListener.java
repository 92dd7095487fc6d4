/*
 * Forwards a click on the delete button to frmProductPrice.confirmDelete, which decides how the
 * deletion is confirmed.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;

    @Override
    public final void onClick(View v)
    {
        this.owner.confirmDelete();
    }
}
