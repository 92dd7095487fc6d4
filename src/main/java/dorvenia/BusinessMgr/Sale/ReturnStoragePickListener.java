/*
 * Starts frmSelectStorage from a frmOrderReturn under request code 2, so the chosen storage comes
 * back through the activity's onActivityResult.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

final class ReturnStoragePickListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnStoragePickListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectStorage.class);
        // Code 2 differs from the customer pick's code 1, which lets the activity tell the two
        // results apart.
        this.activity.startActivityForResult(intent, 2);
    }
}
