/*
 * Shows the payment terms screen and plays a click on back when soundEnabled is set, with the
 * sound pool created in onCreate and released in onDestroy.
 */
package tat.example.ildar.seer.menu;

import app.menu.listeners.PayTermsSoundLoadListener;

import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.R;

public class Pay_Terms_Activity extends AppCompatActivity {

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
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_terms);
        getWindow().addFlags(128);
        // Without setMaxStreams the builder keeps its default of one stream, so only one click
        // sound plays at a time.
        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new PayTermsSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);
    }

}
