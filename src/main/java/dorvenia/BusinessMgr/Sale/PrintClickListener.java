package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class PrintClickListener implements View.OnClickListener{
		final frmOrderGathering owner;
		PrintClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		/**
		 * Asks to submit the gathering (confirmSubmit), the same call made after saving when getEncrypted is true.
		 */
		public void onClick(View v){
			frmOrderGathering.confirmSubmit(owner);
		}
	}
