/*
 * Starts a customer-choosing screen for the note under request code 1. It opens frmSelectCustomer
 * when appState's scan-device setting equals 2, and frmInputCustomer otherwise.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class SelectCustomerListener implements View.OnClickListener {
	final frmNotandum activity;

	SelectCustomerListener(frmNotandum notandum) {
		activity = notandum;
	}

	@Override
	public final void onClick(View v) {
		// Both branches use request code 1, so the result from either screen arrives under the
		// same code.
		if (activity.appState
				.getScanDevice() == 2) {
			Intent intent = new Intent();
			intent.setClass(activity, frmSelectCustomer.class);
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, frmInputCustomer.class);
			activity.startActivityForResult(intent, 1);
		}
	}
}
