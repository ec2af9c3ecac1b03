/*
 * Shows the about screen and plays a short click on back when soundEnabled is set; the click
 * sample is loaded in onCreate and its pool is released in onDestroy.
 */
package tat.example.ildar.seer.menu;

import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.R;

public class About_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;


    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        if (soundEnabled) {
            // Arguments are left and right volume 0.12, priority 1, no loop and normal playback
            // rate.
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getWindow().addFlags(128);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new app.menu.listeners.AboutSoundLoadListener(this));
        // load returns the id at once; the listener is told when the sample can actually be
        // played.
        soundId = soundPool.load(this, R.raw.click, 1);
    }
}
