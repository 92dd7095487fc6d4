/*
 * Button handler that forwards each press to the gathering screen's handleBack method.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class GatheringUpdateListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringUpdateListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		this.activity.handleBack();
	}
}
