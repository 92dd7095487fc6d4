/*
 * Shows one image from the app's Images folder inside a ZoomImageView placed at absolute
 * coordinates, so the view can then be dragged and resized by touch. The constructor measures the
 * free area, decodes the file, and sizes and places the view from the decoded bitmap's own
 * dimensions.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

public final class PhotoLayout extends AbsoluteLayout
{

    private int screenWidth;
    private int availableHeight;
    private ZoomImageView imageView;
    private int imageWidth;
    private int imageHeight;

    public PhotoLayout(Context context, String s, View view)
    {
        super(context);
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        // The free height is the display height minus 190 when no view is given, otherwise minus
        // that view's bottom edge plus 50; e.g. an 800-px display with a view bottom at 100 leaves
        // 650.
        availableHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight() - (view == null ? 190 : view.getBottom() + 50);
        imageView = new ZoomImageView(context, screenWidth, availableHeight);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // A sample size of 2 halves each dimension, so a 1000x600 file decodes to 500x300, and
        // those halved sizes are what the layout uses.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(CommonUtil.getAppDirectory()))).append("Images/").append(s).toString(), options);
        imageView.setImageBitmap(bitmap);
        int i = imageWidth = bitmap.getWidth();
        int j = imageHeight = bitmap.getHeight();
        // FIT_XY is set only when a dimension exactly equals the free area; e.g. a 480-px screen
        // and a 300-px image give an x offset of (480-300)/2 = 90, and an image wider than the
        // screen gets a negative offset.
        if(imageWidth == screenWidth || imageHeight == availableHeight)
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Centre the image inside the available area.
        imageView.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(i, j, i != screenWidth ? (screenWidth - i) / 2 : 0, j == availableHeight ? 0 : (availableHeight - j) / 2));
        addView(imageView);
    }
}
