/*
 * Opens frmSelectStorage from the stock form under request code 2. StorageItemClickListener sends
 * back the chosen storage id and name with result code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

final class StorageSelectClickListener2 implements View.OnClickListener {
    final frmStock activity;

    StorageSelectClickListener2(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSelectStorage.class);
        this.activity.startActivityForResult(intent, 2);
    }
}
