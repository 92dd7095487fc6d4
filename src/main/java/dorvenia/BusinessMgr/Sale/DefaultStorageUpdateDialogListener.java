/*
 * Makes the storage shown on the sale form the user's default. It updates both the in-memory
 * PublicVariable and the logged-in user's t_user row, so the choice lasts beyond this session.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class DefaultStorageUpdateDialogListener implements DialogInterface.OnClickListener {
	final frmCarSale sale;

	DefaultStorageUpdateDialogListener(frmCarSale sale2) {
		sale = sale2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		sale.publicVariable.setStorageName(sale.storageName.getText().toString());
		sale.publicVariable.setStorageId(sale.storageId.getText().toString());
		// The values are bound as parameters rather than written into the SQL text.
		DbUtil.execute("update t_user set defaultStorageId=?,defaultStorageName=? where id=?",
		 new String[]{sale.storageId.getText().toString(), sale.storageName.getText().toString(), PublicVariable.getLoginUserId()});
	}
}
