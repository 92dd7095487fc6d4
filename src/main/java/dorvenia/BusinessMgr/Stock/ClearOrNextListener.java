package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ClearOrNextListener implements View.OnClickListener {

	ClearOrNextListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		// A non-blank hint means a product is pending, so it is handled before confirmAudit.
		if (!form.productCodeEdit.getHint().toString().trim().equals("")) {
			frmSPosCheck.saveCurrentQuantity(form);
		}
		frmSPosCheck.confirmAudit(form);
	}

	final frmSPosCheck form;
}
