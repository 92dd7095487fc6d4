/*
 * Runs a timed fade on a PressableImageView from a background thread. It sets the view's
 * highlighted flag, makes ten 200 ms steps that each lower alpha by 25, 250 in all, and clears the
 * flag when the loop ends.
 */
package dorvenia.BusinessMgr.CommonWindows;

final class ScrollThread extends Thread
{

    ScrollThread(PressableImageView pressableimageview)
    {
        target = pressableimageview;
    }

    // Lowers the view's alpha step by step over two seconds, redrawing after each step.
    public final void run()
    {
        try
        {
            int i = 2000;
            target.highlighted = true;
            while(i > 0) 
            {
                sleep(200L);
                i -= 200;
                PressableImageView pressableimageview = target;
                pressableimageview.alpha = pressableimageview.alpha - 25;
                // postInvalidate is used because this code runs off the UI thread.
                target.postInvalidate();
            }
            target.highlighted = false;
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final PressableImageView target;
}
