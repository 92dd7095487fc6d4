/*
 * Drives the camera from the preview surface's lifecycle: surfaceCreated opens the camera and
 * attaches the surface, and surfaceChanged configures it and starts the preview. Both callbacks
 * work on preview.camera.camera, which they share with the preview.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraPreview preview;

    CameraSurfaceCallback(CameraPreview paramCameraPreview) {
        preview = paramCameraPreview;
    }

    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder,
                                     int paramInt1, int paramInt2, int paramInt3) {
        // The size and format arguments are ignored; the parameters are read, changed and written
        // back before startPreview is called.
        Camera.Parameters localParameters = preview.camera.camera
                .getParameters();
        localParameters.setPictureFormat(256);
        localParameters.setFocusMode("auto");
        preview.camera.camera.setParameters(localParameters);
        preview.camera.camera.startPreview();
    }

    public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        preview.camera.camera = Camera.open();
        try {
            preview.camera.camera.setPreviewDisplay(
                    paramSurfaceHolder);
        } catch (IOException localIOException) {
            // If the surface cannot be attached, the camera is released and the field is set to
            // null.
            preview.camera.camera.release();
            preview.camera.camera = null;
        }
    }

    public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    }
}
