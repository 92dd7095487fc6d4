/*
 * Click listener that closes the owning frmCustomerAnalyse screen by calling its finish().
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class CloseClickListener6 implements android.view.View.OnClickListener {

	final frmCustomerAnalyse owner;

	CloseClickListener6(frmCustomerAnalyse frmcustomeranalyse) {
		super();
		owner = frmcustomeranalyse;
	}

	public final void onClick(View view) {
		owner.finish();
	}
}
