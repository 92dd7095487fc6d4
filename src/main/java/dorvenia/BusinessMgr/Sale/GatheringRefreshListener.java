package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that reloads this screen's gathering list.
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
