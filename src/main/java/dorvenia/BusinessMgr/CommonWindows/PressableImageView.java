/*
 * Image view that draws its bitmap scaled into a fixed 107 by 113 box at (21, 18). It outlines the
 * image with a white 10-pixel frame while pressed or highlighted, and a touch-down starts a
 * ScrollThread on this view.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义 ImageView ，实现带边框的、可缩放的效果
 */
public final class PressableImageView extends ImageView {
	int alpha = 250;
	boolean highlighted = false;

	public PressableImageView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		Paint pen = new Paint();
		pen.setColor(Color.WHITE);
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeWidth(10);

		// super.onDraw is never called, so the image appears only through the scaled drawing
		// below. The drawable must be a BitmapDrawable, or this cast fails.
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();

		//把图片调整到合适的位置	
		if (drawable != null) {
			Bitmap srcImage = drawable.getBitmap();
			int width = srcImage.getWidth();
			int height = srcImage.getHeight();
			Matrix matrix = new Matrix();
			// The factors map any size onto 107 by 113; for example, a 214 by 226 bitmap gives 0.5
			// and 0.5.
			matrix.postScale(107f / width, 113f / height);
			canvas.drawBitmap(Bitmap.createBitmap(srcImage, 0, 0, width, height, matrix, true),
					21f, 18f, pen);
		}

		if (isPressed()) {
			canvas.drawRect(5, 5, 140, 140, pen);
		}

		if (highlighted) {
			// The alpha, 250 by default on the 0 to 255 scale, applies only to the highlight
			// frame.
			pen.setAlpha(alpha);
			canvas.drawRect(5, 5, 140, 140, pen);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ScrollThread scrollThread = new ScrollThread(this);
			scrollThread.start();
		}
		// Returning false declines the gesture, so the later move and up events of that touch are
		// not delivered here.
		return false;
	}
}
