/*
 * Lets the user drag an image with one finger and resize it with two. onTouchEvent keeps a touch
 * mode across events: 0 idle, 1 dragging, 2 pinching. Dragging moves the view with layout, and
 * pinching calls scaleFrame, which grows or shrinks the frame by scaleStep of its size on each
 * side.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView
{

    public ZoomImageView(Context context, int i, int j)
    {
        super(context);
        touchMode = 0;
        scaleStep = 0.04F;
        setPadding(0, 0, 0, 0);
        frameWidth = i;
        frameHeight = j;
    }

    /**
     * Straight-line distance between the first two pointers; e.g. pointers at (0,0) and (30,40)
     * give 50.
     */
    private static float spacing(MotionEvent motionevent)
    {
        float f = motionevent.getX(0) - motionevent.getX(1);
        float f1 = motionevent.getY(0) - motionevent.getY(1);
        return FloatMath.sqrt(f * f + f1 * f1);
    }

    // Mode 3 enlarges the frame by the given fraction on every side, mode 4 shrinks it.
    private void scaleFrame(float f, int i)
    {
        // With the step of 0.04 and a view 300 px wide, each side moves 12 px, so mode 3 gives 324
        // px and mode 4 gives 276 px.
        if(i == 3)
            setFrame(getLeft() - (int)(f * (float)getWidth()), getTop() - (int)(f * (float)getHeight()), getRight() + (int)(f * (float)getWidth()), getBottom() + (int)(f * (float)getHeight()));
        else
        if(i == 4)
            setFrame(getLeft() + (int)(f * (float)getWidth()), getTop() + (int)(f * (float)getHeight()), getRight() - (int)(f * (float)getWidth()), getBottom() - (int)(f * (float)getHeight()));
    }

    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        // Masking with 0xff drops the pointer index bits and leaves the action: 0 down, 1 up, 2
        // move, 5 and 6 a further pointer going down or up.
        switch(motionevent.getAction() & 0xff)
        {
        default:
            break;

        case 0:
            touchMode = 1;
            lastRawX = (int)motionevent.getRawX();
            lastRawY = (int)motionevent.getRawY();
            touchOffsetX = (int)motionevent.getX();
            touchOffsetY = lastRawY - getTop();
            if(motionevent.getPointerCount() == 2)
                startSpacing = spacing(motionevent);
            break;

        case 5:
            // Pinch mode starts only when the fingers are more than 10 px apart; otherwise the
            // mode stays 1 and later moves keep dragging.
            if(spacing(motionevent) > 10F)
            {
                touchMode = 2;
                startSpacing = spacing(motionevent);
            }
            break;

        case 6:
            touchMode = 0;
            break;

        case 1:
            touchMode = 0;
            break;

        case 2:
            if(touchMode == 1)
            {
                // A move is ignored when the view's left edge is 88 px or more, or its top 85 px
                // or more, away from the position the last stored point gives.
                if(Math.abs(lastRawX - touchOffsetX - getLeft()) >= 88 || Math.abs(lastRawY - touchOffsetY - getTop()) >= 85)
                    break;
                // The view is placed from the previous event's stored point, and the current point
                // is stored afterwards, so the view trails the finger by one move event.
                layout(lastRawX - touchOffsetX, lastRawY - touchOffsetY, (lastRawX + getWidth()) - touchOffsetX, (lastRawY - touchOffsetY) + getHeight());
                lastRawX = (int)motionevent.getRawX();
                lastRawY = (int)motionevent.getRawY();
                break;
            }
            if(touchMode == 2 && spacing(motionevent) > 10F)
            {
                currentSpacing = spacing(motionevent);
                float f = currentSpacing - startSpacing;
                // Only a spread change of more than 5 px applies a step; resetting startSpacing
                // then makes the next step count from this one.
                if(f != 0F && Math.abs(f) > 5F)
                {
                    if(f > 0.0F)
                        scaleFrame(scaleStep, 3);
                    else
                        scaleFrame(scaleStep, 4);
                    startSpacing = currentSpacing;
                }
            }
            break;
        }
        return true;
    }

    private int frameWidth;
    private int frameHeight;
    private int touchMode;
    private int lastRawX;
    private int lastRawY;
    private int touchOffsetX;
    private int touchOffsetY;
    private float startSpacing;
    private float currentSpacing;
    private float scaleStep;
}
