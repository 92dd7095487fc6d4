package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler of the hidden submit button: there is no server, so it does nothing.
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
	}
}
