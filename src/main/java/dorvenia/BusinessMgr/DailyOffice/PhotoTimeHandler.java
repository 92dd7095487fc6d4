/*
 * Receives the server time from a background fetch. On success it names the new photo file from
 * that time and launches frmCamera with the full path, expecting a result under request code 4. On
 * failure it shows a toast and clears captureTime. Either way the progress dialog is dismissed at
 * the end.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class PhotoTimeHandler extends Handler {
    final frmTakePhoto owner;

    PhotoTimeHandler(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // what 1 carries the time text in obj.
            this.owner.captureTime = message.obj.toString();
            try {
                // The -, : and space separators are stripped, so the name is the start table key,
                // then the time's digits only, then .jpg.
                String encodedImageName = this.owner.appState.getStartTableKey()
                        + this.owner.captureTime.replace("-", "")
                        .replace(":", "").replace(" ", "") + ".jpg";
                this.owner.imageNameLabel.setText(encodedImageName);
                Intent intent = new Intent();
                intent.putExtra("photoPath", CommonUtil.getAppDirectory()
                        + "Images/" + encodedImageName);
                intent.setClass(this.owner, frmCamera.class);
                this.owner.startActivityForResult(intent, 4);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this.owner, "从服务器端获取当前时间失败！", Toast.LENGTH_LONG).show();
            this.owner.captureTime = "";
        }
        // Runs after either branch, and after an exception in the try block, so the dialog closes
        // whatever happened above.
        this.owner.progressDialog.dismiss();
    }
}
