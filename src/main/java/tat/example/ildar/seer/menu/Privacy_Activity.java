/*
 * Privacy screen that shows the action button and attaches ActionClickListener to it, and plays a
 * click on back when soundEnabled is set. The sound pool is created in onCreate and released in
 * onDestroy.
 */
package tat.example.ildar.seer.menu;

import app.groups.listeners.ActionClickListener;

import app.menu.listeners.PrivacySoundLoadListener;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;

import tat.example.ildar.seer.R;

public class Privacy_Activity extends AppCompatActivity {
    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;
    public static final int DEFAULT_VALUE = 0;
    public ConsentInformation consentInformation;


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
        setContentView(R.layout.activity_privacy);
        getWindow().addFlags(128);

        Button actionButton = findViewById(R.id.action_button);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new PrivacySoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        // Its return value is discarded, so no extra from the launching intent is read here.
        getIntent();
        // Made visible in code, whatever visibility the layout gives it.
        actionButton.setVisibility(View.VISIBLE);
        // The listener receives this activity along with the value 1.
        actionButton.setOnClickListener(new ActionClickListener(1, this));
    }
}
