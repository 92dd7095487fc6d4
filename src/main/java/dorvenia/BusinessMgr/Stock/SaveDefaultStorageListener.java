/*
 * Makes the storage shown on the stock-check form the user's default. The session values are set
 * first, then the same id and name are written to the logged-in user's row in t_user.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

//保存默认仓库
final class SaveDefaultStorageListener implements DialogInterface.OnClickListener {
    final frmStockCheck owner;

    SaveDefaultStorageListener(final frmStockCheck frmstockcheck) {
        owner = frmstockcheck;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // The name is read untrimmed from the edit box and the id from the label, so their text is
        // stored exactly as shown.
        owner.publicVars.setStorageName(owner.storageEdit.getText().toString());
        owner.publicVars.setStorageId(owner.storageIdLabel.getText().toString());
        final String storageId = owner.storageIdLabel.getText().toString();
        final String storageName = owner.storageEdit.getText().toString();
        final String updateSql = "update t_user set defaultStorageId=?,defaultStorageName=? where id=?";
        DbUtil.execute(updateSql, new String[]{storageId, storageName,
                String.valueOf(PublicVariable.getLoginUserId())});
    }
}
