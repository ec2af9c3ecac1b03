/*
 * Closes the image screen on click. The activity's click sound is played first, and then the
 * activity is finished.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Open_Image_Activity;

public final class CloseImageClickListener
    implements android.view.View.OnClickListener
{

    public final Open_Image_Activity imageActivity;

    public CloseImageClickListener(Open_Image_Activity imageActivity)
    {
        this.imageActivity = imageActivity;
    }

    @Override
    public final void onClick(View view)
    {
        imageActivity.playClickSound();
        imageActivity.finish();
    }
}
