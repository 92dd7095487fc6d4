/*
 * Finishes the storage picker without setting a result here, unlike the row tap in
 * StorageItemClickListener.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CloseSelectStorageClickListener implements View.OnClickListener {
    final frmSelectStorage activity;

    CloseSelectStorageClickListener(frmSelectStorage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
