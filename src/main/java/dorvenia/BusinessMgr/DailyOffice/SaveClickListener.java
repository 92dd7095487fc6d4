/*
 * Click listener that calls validateAndSave on the frmProductPrice passed at construction each
 * time the bound view is clicked.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class SaveClickListener
        implements android.view.View.OnClickListener {

    SaveClickListener(final frmProductPrice enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.validateAndSave();
    }

    private final frmProductPrice activity;
}
