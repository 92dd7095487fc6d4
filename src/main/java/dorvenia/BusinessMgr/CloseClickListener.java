/*
 * Click handler that forwards every click to closeActivity on the frmPhoneHelper it was built
 * with.
 */
package dorvenia.BusinessMgr;

import android.view.View;

// 关闭: closes the phone helper
final class CloseClickListener implements View.OnClickListener
{
	private final frmPhoneHelper activity;

	CloseClickListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.closeActivity();
	}
}
