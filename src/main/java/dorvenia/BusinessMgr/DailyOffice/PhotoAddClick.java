/*
 * Asks for confirmation before frmTakePhoto starts a new photo record, using a prompt dialog with
 * an add button and a no button.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class PhotoAddClick implements View.OnClickListener {
    final frmTakePhoto owner;

    PhotoAddClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only the add button does work, through PhotoAddConfirmListener; the no button has a null
        // listener and just closes the dialog.
        new AlertDialog.Builder(this.owner).setTitle(
                this.owner.getString(R.string.promptMsg)).setMessage(
                this.owner.getString(R.string.addAlert)).setPositiveButton(
                this.owner.getString(R.string.add),
                new PhotoAddConfirmListener(this)).setNegativeButton(
                this.owner.getString(R.string.no), null).show();

    }
}
