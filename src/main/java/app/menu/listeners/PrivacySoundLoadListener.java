package app.menu.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.menu.Privacy_Activity;

/**
 * Enables the click sound once the pool reports the load, whatever sampleId or status it gives.
 */
public final class PrivacySoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Privacy_Activity activity;

    public PrivacySoundLoadListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
