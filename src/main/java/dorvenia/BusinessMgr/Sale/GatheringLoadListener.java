package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that runs confirmDelete for this screen.
 */
final class GatheringLoadListener
	implements View.OnClickListener
{
	final frmGathering activity;

	GatheringLoadListener(frmGathering gathering)
	{
		this.activity = gathering;
	}

	public final void onClick(View view)
	{
		this.activity.confirmDelete();
	}
}
