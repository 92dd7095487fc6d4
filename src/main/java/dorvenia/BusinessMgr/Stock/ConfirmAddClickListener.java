package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ConfirmAddClickListener implements View.OnClickListener {
	final frmProduct product;

	ConfirmAddClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		// Asks before resetForm runs; the negative button has no listener, so it only dismisses the
		// dialog.
		new AlertDialog.Builder(this.product)
				.setTitle(this.product.getString(R.string.promptMsg))
				.setMessage(this.product.getString(R.string.addAlert))
				.setPositiveButton(
						this.product.getString(R.string.add),
						new AddConfirmDialogListener(this))
				.setNegativeButton(this.product.getString(R.string.no), null)
				.show();
	}
}
