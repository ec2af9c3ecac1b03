/*
 * Shows the help screen, filling its text view from a string resource, and plays a click on back
 * when soundEnabled is set; the sound pool lives from onCreate to onDestroy.
 */
package tat.example.ildar.seer.menu;

import android.media.SoundPool;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.R;

public class Help_Activity extends AppCompatActivity {

    public boolean soundEnabled;
    public SoundPool soundPool;
    public int soundId;


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pool is created in onCreate, so it exists here and is freed with the activity.
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        if (soundEnabled) {
            // Plays only when soundEnabled is true; the field starts false.
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getWindow().addFlags(128);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new app.menu.listeners.HelpSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        TextView textView = findViewById(R.id.information_text);
        textView.setText(R.string.help_information);
    }
}
