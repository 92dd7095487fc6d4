/*
 * Opens the frmSelectNumber number-entry screen for the assistant unit's conversion rate (换算比率),
 * seeded with the trimmed assRate1Input text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class ConversionRateClickListener implements View.OnClickListener {
	final frmProduct a;

	ConversionRateClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.a, frmSelectNumber.class);
		intent.putExtra("title", "换算比率");
		intent.putExtra("inputNumber",
				this.a.assRate1Input.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		// This is the only picker in the document that sends isPhoneCode 1; the price and quantity
		// pickers all send 0.
		intent.putExtra("isPhoneCode", 1);
		// The entered rate comes back under request code 18, and SaveProductDialogListener later
		// reads it from assRate1Input.
		this.a.startActivityForResult(intent, 18);
	}
}
