/*
 * Opens the form's current photo in another app. An ACTION_VIEW intent is built for the file named
 * in imageNameLabel under the app's Images folder, and the activity is started from frmTakePhoto.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class PhotoOpenImageClick implements DialogInterface.OnClickListener {
    final frmTakePhoto owner;

    PhotoOpenImageClick(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(CommonUtil
                .getAppDirectory()
                + "Images/"
                + this.owner.imageNameLabel.getText().toString().trim())),
                "image/*");
        this.owner.startActivity(intent);


    }
}
