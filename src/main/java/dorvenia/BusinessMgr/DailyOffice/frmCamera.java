/*
 * Shows a full-screen, landscape camera preview and takes photos from a button, the centre key or
 * the options menu. CameraPreview is built with this activity, and PhotoCaptureCallback handles
 * each captured image through the shared pictureCallback. The camera field is shared state:
 * capture happens only while it is non-null, and releaseCamera stops and frees it when the
 * activity pauses. photoPath and tableName come from the launching intent's extras.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import dorvenia.BusinessMgr.R;

public class frmCamera extends Activity{
    CameraPreview preview;
    Camera camera = null;
    ImageButton takeButton;
    String photoPath;
    String tableName = "";
    /**
     * A single callback instance, bound to this activity, serves both the key handler and whatever
     * code is given the field.
     */
    public Camera.PictureCallback pictureCallback = new PhotoCaptureCallback(this);
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The title feature is requested before setContentView, because Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.dailyoffice_camera);
        this.takeButton = (ImageButton) this.findViewById(R.id.take);
        LinearLayout layout = (LinearLayout) findViewById(R.id.cameralayout);
        preview = new CameraPreview(this,this);
        layout.addView(preview);
        // A missing extra leaves the default in place, so photoPath stays null and tableName stays
        // an empty string.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("photoPath") != null)
                photoPath = bundle.getString("photoPath");
            if (bundle.getString("tableName") != null)
                tableName = bundle.getString("tableName");
        }
        // Setting the button background alpha to 100 of 255 makes the take button partly
        // transparent over the preview.
        this.takeButton.getBackground().setAlpha(100);
        this.takeButton.setOnClickListener(new CameraCaptureListener(this));
    }

    /**
     * The null check and the reset to null make repeated calls harmless. After a release,
     * key-triggered captures are skipped until camera is set again.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The centre key captures only while a camera is held, and back also finishes the
        // activity. The key is then passed on to the preview, whose answer becomes this method's
        // result.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && camera != null)
            camera.takePicture(null, null, this.pictureCallback);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return this.preview.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 0, "拍照设置").setIcon(R.drawable.menuColor);
        menu.add(Menu.NONE, 2, 1, "关闭").setIcon(R.drawable.menuColor);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 1:
                Intent intent = new Intent();
                intent.setClass(frmCamera.this,frmImageSetting.class);
                // The image settings screen starts with request code 10.
                frmCamera.this.startActivityForResult(intent,10);
                break;
            case 2:
                frmCamera.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed on every pause, not only on finish, so leaving the screen does not
        // keep holding the device.
        releaseCamera();
    }
}
