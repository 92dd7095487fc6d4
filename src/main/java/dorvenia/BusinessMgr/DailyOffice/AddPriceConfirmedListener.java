package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class AddPriceConfirmedListener implements DialogInterface.OnClickListener
{
	private final AddPriceConfirmListener owner;

	AddPriceConfirmedListener(AddPriceConfirmListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		// On confirmation the price screen is cleared for a new record through the owner's activity reference.
		this.owner.activity.newRecord();
	}
}
