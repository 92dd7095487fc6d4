/*
 * Runs when the dialog's button is pressed. It opens frmSelectStorage so the user can choose a
 * storage, names frmSPosCheck as the parent, and waits under request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.content.Intent;

final class StorageSelectDialogListener implements DialogInterface.OnClickListener {
    final frmSPosCheck mainActivity;

    StorageSelectDialogListener(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.mainActivity, frmSelectStorage.class);
        intent.putExtra("frmParent", "frmSPosCheck");
        // The chosen storage comes back to frmSPosCheck's onActivityResult with request code 2.
        this.mainActivity.startActivityForResult(intent, 2);
    }
}
