/*
 * Radio group listener for frmPhoneHelper's search bound choice.
 */
package dorvenia.BusinessMgr;

import android.widget.RadioGroup;

// switching between stock and price look-up clears the product input
final class SearchBoundChangeListener implements RadioGroup.OnCheckedChangeListener
{
	private final frmPhoneHelper activity;

	SearchBoundChangeListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Passes the group as the view argument; checkedId is not used.
		activity.btnClear_OnClick(group);
	}
}
