/*
 * Makes the storage shown on the return form the user's default. It is kept on the app object for
 * this session and also written to the logged-in user's row in t_user.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveDefaultStorageListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    SaveDefaultStorageListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        owner.app.setStorageName(owner.storageNameInput.getText().toString());
        owner.app.setStorageId(owner.labStorageId.getText().toString());
        // The storage name is free text, so it is bound as a parameter
        String sql = new StringBuilder("update t_user set defaultStorageId=").append(owner.labStorageId.getText()).append(",defaultStorageName=? where id=").append(PublicVariable.getLoginUserId()).toString();
        DbUtil.execute(sql, new String[]{owner.storageNameInput.getText().toString()});
    }
}
