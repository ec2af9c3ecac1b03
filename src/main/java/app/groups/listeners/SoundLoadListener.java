/*
 * SoundPool listener that sets the activity's soundLoaded flag when a sample finishes loading.
 */
package app.groups.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Group_Messages_List_Activity activity;
    public SoundLoadListener(Group_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Set for any status, including a non-zero status from a failed load.
        this.activity.soundLoaded = true;
    }
}
