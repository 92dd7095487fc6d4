/*
 * Asks for confirmation before the customer price form is cleared for a new record. The positive
 * "add" button hands off to AddPriceConfirmedListener, and the "no" button has no listener, so it
 * only closes the dialog.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddPriceConfirmListener implements View.OnClickListener
{
	/**
	 * Package-visible so that AddPriceConfirmedListener can reach the activity through this owner.
	 */
	final frmCustomerPrice activity;

	AddPriceConfirmListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
    {
		 new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.promptMsg))
         .setMessage(activity.getString(R.string.addAlert))
         .setPositiveButton(activity.getString(R.string.add), new AddPriceConfirmedListener(this))
         .setNegativeButton(activity.getString(R.string.no), null)
        .show();
    }
}
