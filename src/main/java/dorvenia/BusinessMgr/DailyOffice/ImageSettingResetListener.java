package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

/**
 * Click handler that calls closeSettings on the owning frmImageSetting.
 */
final class ImageSettingResetListener
implements android.view.View.OnClickListener
{

	ImageSettingResetListener(frmImageSetting frmimagesetting)
	{
		setting = frmimagesetting;
	}

	@Override
	public final void onClick(View view)
	{
		setting.closeSettings();
	}

	final frmImageSetting setting;
}
