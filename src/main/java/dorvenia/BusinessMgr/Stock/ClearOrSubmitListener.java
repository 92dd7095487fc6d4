package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ClearOrSubmitListener implements View.OnClickListener {

	ClearOrSubmitListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		// A non-blank hint means a product is pending, so it is handled before confirmSubmit runs.
		if (!form.productCodeEdit.getHint().toString().trim().equals("")) {
			frmSPosCheck.saveCurrentQuantity(form);
		}
		frmSPosCheck.confirmSubmit(form);
	}

	final frmSPosCheck form;
}
