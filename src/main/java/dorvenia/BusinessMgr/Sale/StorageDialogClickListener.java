/*
 * When the dialog button is pressed, opens frmSelectStorage with searchBound 2 under request code
 * 2, which lets the form's activity result be told apart from the others.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

final class StorageDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final frmLPosReturn posReturn;
	
	StorageDialogClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 去选择仓库
		Intent intent = new Intent();
		intent.setClass(posReturn,
				frmSelectStorage.class);
		intent.putExtra("searchBound", 2);
		posReturn.startActivityForResult(intent, 2);
	}

}
