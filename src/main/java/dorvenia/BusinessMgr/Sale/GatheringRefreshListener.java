package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that resets this screen to a new gathering (newGathering).
 */
final class GatheringRefreshListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringRefreshListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		this.activity.newGathering();
	}
}
