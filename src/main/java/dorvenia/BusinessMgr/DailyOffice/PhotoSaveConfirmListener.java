/*
 * Writes the form's photo record to t_images when the confirm button is pressed. Title, image
 * name, capture time, note, size and isEnabled are gathered into one map. A photoId of -1 inserts
 * a new row with its owner table and fid; otherwise the existing row is updated by id.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class PhotoSaveConfirmListener implements DialogInterface.OnClickListener {
    final frmTakePhoto owner;

    PhotoSaveConfirmListener(frmTakePhoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Hashtable<String, Object> uploadData = new Hashtable<>();
        uploadData.put("title", this.owner.titleEdit.getText().toString().trim());
        uploadData.put("imageName", this.owner.imageNameLabel.getText().toString().trim());
        uploadData.put("lastModifyDate", this.owner.captureTime);
        uploadData.put("note", this.owner.contentEdit.getText().toString().trim());
        // Every save, insert or update alike, writes isEnabled as 0.
        uploadData.put("isEnabled", 0);
        uploadData.put("imageSize", this.owner.imageSize);
        // After a successful insert photoId holds the new id, so a second save on the same form
        // takes the update branch.
        if (this.owner.photoId == -1) {
            // tableName and fid are written only on insert, so an update keeps the record's
            // original owner.
            uploadData.put("tableName", this.owner.tableName);
            uploadData.put("fid", this.owner.foreignId);
            int returnId = DbUtil.insert(this.owner.appState, "t_images", uploadData);
            // A returned id of 0 or below counts as failure; photoId stays -1 and the delete and
            // submit buttons are left unchanged.
            if (returnId > 0) {
                this.owner.photoId = returnId;
                this.owner.updated = true;
                this.owner.enabledLabel.setText("未提交");
                this.owner.deleteButton.setEnabled(true);
                this.owner.deleteButton.setTextColor(Color.BLACK);
                this.owner.submitButton.setEnabled(true);
                this.owner.submitButton.setTextColor(Color.BLACK);
                Toast.makeText(this.owner, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.owner, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            // The update branch reads no result and always reports success.
            DbUtil.updateById("t_images", this.owner.photoId, uploadData);
            this.owner.updated = true;
            Toast.makeText(this.owner, "保存成功！", Toast.LENGTH_LONG).show();
        }

        // Runs after both branches, even after a failed insert, showing the captureTime that was
        // sent.
        this.owner.lastModifyLabel.setText(this.owner.captureTime);

    }
}
