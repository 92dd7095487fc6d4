/*
 * Restarts the sale detail bill's query after every edit of the watched text by calling
 * bill.startQuery() from afterTextChanged. The other two callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

final class BillTextWatcher implements TextWatcher{
	
	final frmSaleDetailBill bill;
	
	BillTextWatcher(frmSaleDetailBill bill){
		this.bill = bill;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		bill.startQuery();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
