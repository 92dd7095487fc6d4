/*
 * Click listener that forwards to frmTakePhoto.confirmDownload and holds nothing but its owner
 * reference.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class PhotoViewClick implements View.OnClickListener {

    final frmTakePhoto owner;

    PhotoViewClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDownload();
    }
}
