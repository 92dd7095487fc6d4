/*
 * Click handler that forwards every click to openCustomerById on the frmPhoneHelper it was built
 * with.
 */
package dorvenia.BusinessMgr;

import android.view.View;

// 修改: opens the customer form of the shown customer
final class EditClickListener implements View.OnClickListener
{
	private final frmPhoneHelper activity;

	EditClickListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.openCustomerById();
	}
}
