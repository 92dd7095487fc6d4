/*
 * Click handler that closes the return form by calling its closeForm method.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ActionClickListener implements android.view.View.OnClickListener {
	private final frmLPosReturn posReturn;
	
	ActionClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onClick(View v) {
		posReturn.closeForm();
	}

}
