/*
 * Forwards a tap to the static frmStorageSaleCollection.switchOrientation, passing the activity
 * held since construction; the listener keeps no other state.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class QueryClickListener3 implements android.view.View.OnClickListener {

    final frmStorageSaleCollection activity;

    QueryClickListener3(frmStorageSaleCollection frmstoragesalecollection)
    {
        super();
        activity = frmstoragesalecollection;
    }

    @Override
    public final void onClick(View view)
    {
        frmStorageSaleCollection.switchOrientation(activity);
    }
}
