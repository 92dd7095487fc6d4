package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener{
		final frmOrderGathering owner;
		RefreshClickListener2(frmOrderGathering owner){
			this.owner = owner;
		}
		/**
		 * Delegates to the owner's confirmDelete; no other state is touched here.
		 */
		public void onClick(View v){
			frmOrderGathering.confirmDelete(owner);
		}
	}
