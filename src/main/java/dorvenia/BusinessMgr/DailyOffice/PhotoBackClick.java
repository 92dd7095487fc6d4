/*
 * Back-button listener that hands the decision to frmTakePhoto.confirmSave instead of closing the
 * form itself.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class PhotoBackClick implements View.OnClickListener {
    final frmTakePhoto owner;

    PhotoBackClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmSave();
    }
}
