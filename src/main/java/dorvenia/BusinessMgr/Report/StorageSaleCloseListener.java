/*
 * Click listener that closes its storage sale collection window by calling finish on it.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class StorageSaleCloseListener implements View.OnClickListener {
    final frmStorageSaleCollection frmPayment8;

    StorageSaleCloseListener(frmStorageSaleCollection owner) {
        frmPayment8 = owner;
    }

    @Override
    public final void onClick(View view) {
        frmPayment8.finish();
    }
}
