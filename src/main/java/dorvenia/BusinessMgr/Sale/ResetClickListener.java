/*
 * Click handler that returns the form to product scanning via frmLPosReturn.scanProduct.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ResetClickListener implements android.view.View.OnClickListener {
	private final frmLPosReturn posReturn;
	
	ResetClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(View v) {
		frmLPosReturn.scanProduct(posReturn);
	}

}
