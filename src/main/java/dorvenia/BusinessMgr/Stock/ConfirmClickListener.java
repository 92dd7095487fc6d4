/*
 * Forwards a button press to validateAndConfirm on the frmOrderPayment given at construction.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(frmOrderPayment pFrmOrderPayment) {
		form = pFrmOrderPayment;
	}

	public final void onClick(View v) {

		form.validateAndConfirm();
	}

	final frmOrderPayment form;
}
