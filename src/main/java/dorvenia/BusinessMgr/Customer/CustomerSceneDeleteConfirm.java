/*
 * Positive button of the scene delete prompt; the row removed is the one the form holds in
 * t_customer_scene.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Deletes the current scene row, marks the form as updated, then calls
 * frmCustomerScene.clearForNew.
 */
final class CustomerSceneDeleteConfirm implements DialogInterface.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneDeleteConfirm(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // customerSceneId is read from the form at click time, not captured when the dialog was
        // built.
        DbUtil.deleteById("t_customer_scene", this.scene.customerSceneId);
        Toast.makeText(this.scene, "删除成功！", Toast.LENGTH_LONG).show();
        // isUpdated is set before clearForNew, which runs last.
        this.scene.isUpdated = true;
        this.scene.clearForNew();
    }
}
