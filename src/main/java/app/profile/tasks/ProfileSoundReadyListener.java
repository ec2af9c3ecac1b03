package app.profile.tasks;

import android.media.SoundPool;

import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * Enables the click sound of the other user's profile once the pool reports the load, whatever
 * sampleId or status it gives.
 */
public final class ProfileSoundReadyListener implements SoundPool.OnLoadCompleteListener {

    public final Other_Profile_Activity activity;

    public ProfileSoundReadyListener(Other_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
