/*
 * Saves the scene form to t_customer_scene when the save prompt is confirmed: field values go into
 * one map, then a form with no stored row inserts and any other updates its row. After a
 * successful save the form is marked updated and submit is enabled.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerSceneSaveConfirm implements DialogInterface.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneSaveConfirm(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Hashtable<String, Object> fieldsCollection = new Hashtable<String, Object>();
        fieldsCollection.put("fid", this.scene.parentId);
        fieldsCollection.put("imageName", this.scene.imageNameLabel.getText().toString().trim());
        fieldsCollection.put("note", this.scene.noteEdit.getText().toString().trim());
        fieldsCollection.put("lastModifyUser", this.scene.publicVariable.getSureName());
        fieldsCollection.put("lastModifyDate", CommonUtil.getCurrentDateTime());
        // isEnabled 0 is written on every save, so an edited row returns to the state the status
        // label shows as not submitted.
        fieldsCollection.put("isEnabled", 0);
        int master_Detail;
        // customerSceneId -1 means no stored row yet.
        if (this.scene.customerSceneId == -1) {
            master_Detail = DbUtil.insert(this.scene.publicVariable, "t_customer_scene", fieldsCollection);
            // The insert result becomes the new id; 0 or below counts as failure and leaves the id
            // at -1, so the next save tries an insert again.
            if (master_Detail > 0) {
                this.scene.customerSceneId = master_Detail;
                this.scene.isUpdated = true;
                this.scene.submitButton.setEnabled(true);
                this.scene.submitButton.setTextColor(Color.BLACK);
                // Delete is enabled only after an insert, since before it no row exists to delete.
                this.scene.deleteButton.setEnabled(true);
                this.scene.deleteButton.setTextColor(Color.BLACK);
                Toast.makeText(this.scene, "保存成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.scene, "保存失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            DbUtil.updateById("t_customer_scene", this.scene.customerSceneId, fieldsCollection);
            this.scene.isUpdated = true;
            this.scene.statusLabel.setText("未提交");
            this.scene.submitButton.setEnabled(true);
            this.scene.submitButton.setTextColor(Color.BLACK);
            Toast.makeText(this.scene, "保存成功！", Toast.LENGTH_LONG).show();
        }
    }
}
