package app.listeners;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Support_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Kind 0 sets soundEnabled on a City_Messages_List_Activity, kind 2 on a My_Profile_Activity and
 * any other kind on a Support_Activity. The flag is set whatever load status is reported.
 */
public final class SoundReadyListener implements SoundPool.OnLoadCompleteListener {

    public final int kind;

    public final AppCompatActivity host;

    public SoundReadyListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (this.kind) {
            case 0:
                ((City_Messages_List_Activity) this.host).soundEnabled = true;
                return;
            case 2:
                ((My_Profile_Activity) this.host).soundEnabled = true;
                return;
            default:
                ((Support_Activity) this.host).soundEnabled = true;
                return;
        }
    }
}
