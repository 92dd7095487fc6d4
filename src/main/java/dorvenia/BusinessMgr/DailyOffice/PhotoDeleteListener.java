/*
 * Deletes the current photo when a dialog button is pressed. The t_images row for the form's
 * photoId is removed first, then the image file named in imageNameLabel under the app's Images
 * folder if present. Finally the form is marked updated and reset.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class PhotoDeleteListener implements DialogInterface.OnClickListener {
    final frmTakePhoto owner;

    PhotoDeleteListener(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        DbUtil.deleteById("t_images", this.owner.photoId);
        // With a blank name the path would be the Images folder itself, so the file step is
        // skipped in that case.
        if (!this.owner.imageNameLabel.getText().toString().trim().equals("")) {
            File file = new File(CommonUtil.getAppDirectory()
                    + "Images/"
                    + this.owner.imageNameLabel.getText().toString().trim());
            if (file.exists()) {
                file.delete();
            }
        }
        Toast.makeText(this.owner, "删除成功！", Toast.LENGTH_LONG).show();
        // updated is set before the form is reset, so the change is recorded even though the
        // fields are cleared.
        this.owner.updated = true;
        this.owner.resetForm();

    }
}
