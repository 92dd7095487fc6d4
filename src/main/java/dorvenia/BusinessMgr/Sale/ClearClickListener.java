/*
 * Click handler that returns the form to customer scanning via frmLPosReturn.scanCustomer.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ClearClickListener implements android.view.View.OnClickListener {
	private final frmLPosReturn posReturn;
	
	ClearClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(View v) {
		frmLPosReturn.scanCustomer(posReturn);
	}

}
