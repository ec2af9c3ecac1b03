/*
 * Sets soundLoaded on the cities activity once the SoundPool reports that a load has finished,
 * whatever status value it reports.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.cities.Cities_List_Activity;

public final class SoundLoadedListener implements SoundPool.OnLoadCompleteListener {

    public final Cities_List_Activity activity;

    public SoundLoadedListener(Cities_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundLoaded = true;
    }
}
