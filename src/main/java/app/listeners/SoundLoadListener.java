package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.cities.City_Create_Message_Activity;

/**
 * Sets soundEnabled on any load completion. sampleId and status are not checked, so a failed load
 * counts too.
 */
public final class SoundLoadListener
        implements SoundPool.OnLoadCompleteListener {
    public final City_Create_Message_Activity activity;

    public SoundLoadListener(City_Create_Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
