/*
 * Marks a host's sound as ready once SoundPool reports a finished load. Kind 0 sets soundLoaded on
 * the hashtag list activity; any other kind sets soundEnabled on the terms-of-use activity.
 */
package app.groups.listeners;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final AppCompatActivity host;

    public SoundLoadCompleteListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
        switch (kind) {
            case 0: ((Group_HashTags_List_Activity) host).soundLoaded = true; break;
            default: ((Terms_Of_Use_Activity) host).soundEnabled = true; break;
        }
    }
}
