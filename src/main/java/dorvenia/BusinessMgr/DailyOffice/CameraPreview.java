/*
 * Surface view for a camera preview. It keeps the owning frmCamera and registers a
 * CameraSurfaceCallback on its surface holder, so that callback receives the surface lifecycle
 * events.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class CameraPreview extends SurfaceView
{
	final frmCamera camera;
	private SurfaceHolder holder = null;

	@SuppressWarnings("deprecation")
	public CameraPreview(frmCamera camera1, Context context)
	{
		super(context);
		camera = camera1;
		holder = getHolder();
		holder.addCallback(new CameraSurfaceCallback(this));
		holder.setType(3);
	}
}
