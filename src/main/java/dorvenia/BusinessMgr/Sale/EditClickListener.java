/*
 * Button listener that hands each click to the gathering form's confirmSave.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class EditClickListener implements View.OnClickListener{
		final frmOrderGathering owner;
		EditClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		public void onClick(View v) {
			owner.confirmSave();
		}
	}
