/*
 * Turns the camera's captured bytes into a bitmap and re-encodes it as JPEG at the activity's
 * photoPath. It then releases the camera, frees the bitmap, sets result code 4 and finishes the
 * camera activity.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class PhotoCaptureCallback implements Camera.PictureCallback
{
    private final frmCamera activity;

    PhotoCaptureCallback(frmCamera activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera)
    {
    	 Bitmap bitmap = null;
         BitmapFactory.Options opt = new BitmapFactory.Options();
         opt.inDither = false;
         opt.inPurgeable = true;
         opt.inInputShareable = true;
         bitmap=BitmapFactory.decodeByteArray(data, 0, data.length, opt);

    	    File file=new File(activity.photoPath);
    	    BufferedOutputStream bos;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
				//关键部分   把位图的内容写到指定的文件中
	    	    if(activity.tableName.trim().equals("t_product"))
	    	       bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
	    	    else bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
	    	    bos.flush();
	    	    bos.close();

	    	    // The stream is flushed and closed before the camera is released.
	    	    activity.releaseCamera();

	    	    bitmap.recycle();	//释放位图占用的空间

	    	    //结束Android Camera
	    	    activity.setResult(4);
	    	    activity.finish();
			} catch (IOException e) {
				// If opening or writing the file throws, only the stack trace is printed. The
				// camera is not released, no result is set and the activity stays open.
				e.printStackTrace();
			}



    }
}
