package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ClearOrSubmitListener implements View.OnClickListener {

	ClearOrSubmitListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onClick(View v) {

		// A non-blank hint means a product is pending, so it is handled before access$500 runs.
		if (!form.productCodeEdit.getHint().toString().trim().equals("")) {
			frmSPosCheck.access$400(form);
		}
		frmSPosCheck.access$500(form);
	}

	final frmSPosCheck form;
}
