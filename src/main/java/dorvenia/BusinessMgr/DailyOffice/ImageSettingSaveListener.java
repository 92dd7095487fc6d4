package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls saveSettings on the owning frmImageSetting.
 */
final class ImageSettingSaveListener
implements android.view.View.OnClickListener
{

	ImageSettingSaveListener(frmImageSetting frmimagesetting)
	{
		setting = frmimagesetting;
	}

	@Override
	public final void onClick(View view)
	{
		setting.saveSettings();
	}

	final frmImageSetting setting;
}
