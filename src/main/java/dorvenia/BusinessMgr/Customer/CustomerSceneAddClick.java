/*
 * Asks for confirmation before starting a new scene record; only the positive button acts, through
 * CustomerSceneAddConfirm, which clears the form.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class CustomerSceneAddClick implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAddClick(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        // The negative button has a null listener, so choosing no just closes the dialog and
        // leaves the form as it was.
        new AlertDialog.Builder(this.scene).setTitle(this.scene.getString(R.string.promptMsg)).setMessage(this.scene.getString(R.string.addAlert)).setPositiveButton(this.scene.getString(R.string.add), new CustomerSceneAddConfirm(this)).setNegativeButton(this.scene.getString(R.string.no), null).show();
    }
}
