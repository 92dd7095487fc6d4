package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that calls rebuildGatherings.
 */
final class GatheringRebuildListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringRebuildListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		frmGathering.rebuildGatherings();
	}
}
