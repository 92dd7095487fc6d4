/*
 * Button listener on the gathering form that hands each click to the owner's confirmClose.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
		final frmOrderGathering owner;
		CancelClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		public void onClick(View v) {
			owner.confirmClose();
		}
	}
