/*
 * Click listener that forwards to frmTakePhoto.closeForm, leaving everything about closing to the
 * form.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class PhotoSubmitClick implements View.OnClickListener {
    final frmTakePhoto owner;

    PhotoSubmitClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.closeForm();
    }
}
