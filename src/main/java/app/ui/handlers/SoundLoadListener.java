/*
 * Marks the image screen's sound as loaded when the SoundPool reports a load finished. It sets
 * isSoundLoaded for any sampleId and any status value.
 */
package app.ui.handlers;

import android.media.SoundPool;

import tat.example.ildar.seer.Open_Image_Activity;

public final class SoundLoadListener
    implements android.media.SoundPool.OnLoadCompleteListener
{

    public final Open_Image_Activity activity;

    public SoundLoadListener(Open_Image_Activity open_image_activity)
    {
        activity = open_image_activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundpool, int sampleId, int status)
    {
        activity.isSoundLoaded = true;
    }
}
