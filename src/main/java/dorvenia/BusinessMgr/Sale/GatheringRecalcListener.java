/*
 * Button handler that forwards each press to the gathering screen's confirmSave method.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class GatheringRecalcListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringRecalcListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		this.activity.confirmSave();
	}
}
