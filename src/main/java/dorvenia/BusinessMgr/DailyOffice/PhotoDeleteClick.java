/*
 * Click listener that forwards to frmTakePhoto.confirmDelete and keeps no state beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class PhotoDeleteClick implements View.OnClickListener {
    final frmTakePhoto owner;

    PhotoDeleteClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDelete();
    }
}
