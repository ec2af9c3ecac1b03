package app.menu.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Enables the click sound once the pool reports the load, whatever sampleId or status it gives.
 */
public final class PaySoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Pay_Activity activity;

    public PaySoundLoadListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
