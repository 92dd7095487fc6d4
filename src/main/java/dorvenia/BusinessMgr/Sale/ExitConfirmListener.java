/*
 * Confirm handler that finishes the gathering activity, whichever dialog button fired it.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener{
	final frmOrderGathering owner;
	ExitConfirmListener(frmOrderGathering owner){
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
