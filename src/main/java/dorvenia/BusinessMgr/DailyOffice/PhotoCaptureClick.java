/*
 * Click listener that delegates entirely to frmTakePhoto.confirmOpenPhoto and holds no state
 * beyond its owner.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class PhotoCaptureClick implements View.OnClickListener {
    final frmTakePhoto owner;

    PhotoCaptureClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmOpenPhoto();
    }
}
