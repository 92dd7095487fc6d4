package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

final class CameraCaptureListener implements android.view.View.OnClickListener
{

	CameraCaptureListener(frmCamera frmcamera)
	{
		camera = frmcamera;
	}

	@Override
	public final void onClick(View view)
	{
		// 8 is View.GONE, so the preview is hidden before capture. Nothing is taken while
		// camera is null.
		camera.preview.setVisibility(View.GONE);
		if(camera.camera != null)
			camera.camera.takePicture(null, null, camera.pictureCallback);
	}

	final frmCamera camera;
}
