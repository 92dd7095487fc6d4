/*
 * Click listener that closes its frmProductPrice by calling closeWithResult on the activity given
 * at construction.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class CloseClickListener2
        implements android.view.View.OnClickListener {

    CloseClickListener2(final frmProductPrice enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.closeWithResult();
    }

    private final frmProductPrice activity;
}
