/*
 * Thumbnail adapter for the gallery strip: each position decodes the matching file name from the
 * app's Images folder into a new pressable image view.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

public final class GalleryImageAdapter extends BaseAdapter
{

    public GalleryImageAdapter(Context C, String s[])
    {
        context = C;
        imageNames = s;
    }

    public final int getCount()
    {
        return imageNames.length;
    }

    /**
     * Callers get no item object or id from this adapter, so a selection must go by position.
     */
    public final Object getItem(int paramInt)
    {
        return null;
    }

    public final long getItemId(int paramInt)
    {
        return 0L;
    }

    public final View getView(int paramInt, View View, ViewGroup vgroup)
    {
        PressableImageView pimageview = new PressableImageView(context);
        android.graphics.BitmapFactory.Options boptions = new android.graphics.BitmapFactory.Options();
        // A sample size of 2 halves width and height, e.g. a 1600x1200 photo decodes to 800x600, a
        // quarter of the memory.
        boptions.inSampleSize = 2;
        pimageview.setImageBitmap(BitmapFactory.decodeFile((new StringBuilder(String.valueOf(CommonUtil.getAppDirectory()))).append("Images/").append(imageNames[paramInt]).toString(), boptions));
        pimageview.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        // Each cell is 155 by 150 pixels, and CENTER shows the bitmap unscaled in the middle of
        // it.
        pimageview.setLayoutParams(new android.widget.Gallery.LayoutParams(155, 150));
        return pimageview;
    }

    private Context context;
    public String imageNames[];
}
