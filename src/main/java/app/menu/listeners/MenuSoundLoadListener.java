package app.menu.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.menu.Menu_Activity;

/**
 * Enables the click sound once the pool reports the load, whatever sampleId or status it gives.
 */
public final class MenuSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Menu_Activity activity;

    public MenuSoundLoadListener(Menu_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
