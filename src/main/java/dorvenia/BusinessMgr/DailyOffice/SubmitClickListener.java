/*
 * Forwards a click on the submit button to frmProductPrice.confirmSubmit, which handles the
 * confirmation before submitting.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class SubmitClickListener  implements View.OnClickListener {

    SubmitClickListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;
    @Override
    public final void onClick(View v)
    {
        this.owner.confirmSubmit();
    }
}
