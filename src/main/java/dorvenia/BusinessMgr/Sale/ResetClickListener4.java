package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ResetClickListener4 implements View.OnClickListener{
		final frmOrderGathering owner;
		ResetClickListener4(frmOrderGathering owner){
			this.owner = owner;
		}
		/**
		 * Delegates to frmOrderGathering.resetOrder, the same call used after a deletion.
		 */
		public void onClick(View v){
			frmOrderGathering.resetOrder(owner);
		}
	}
