package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class UpdateDefaultStorageListener implements DialogInterface.OnClickListener {
    final frmOrderStock orderStock;

    UpdateDefaultStorageListener(frmOrderStock fos) {
    	orderStock = fos;
    }
    
    /**
     * Copies the chosen storage name and id into app via setStorageName and setStorageId, then
     * stores them as the current user's default storage in t_user.
     */
    public final void onClick(DialogInterface dialog, int which) {
    	orderStock.app.setStorageName(orderStock.storageInput.getText().toString());
    	orderStock.app.setStorageId(orderStock.storageIdLabel.getText().toString());
	    String userStorageId = orderStock.storageIdLabel.getText().toString();
	    String userStorageName = orderStock.storageInput.getText().toString();
	    DbUtil.execute("update t_user set defaultStorageId=?,defaultStorageName=? where id=?", new String[]{userStorageId, userStorageName, PublicVariable.getLoginUserId()});
    }
}
