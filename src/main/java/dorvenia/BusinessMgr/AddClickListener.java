/*
 * Click handler that only forwards each click to openCustomerForPhone on the frmPhoneHelper given
 * at construction.
 */
package dorvenia.BusinessMgr;

import android.view.View;

// 新增: opens the customer form for the caller's phone number
final class AddClickListener implements View.OnClickListener
{
	private final frmPhoneHelper activity;

	AddClickListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.openCustomerForPhone();
	}
}
