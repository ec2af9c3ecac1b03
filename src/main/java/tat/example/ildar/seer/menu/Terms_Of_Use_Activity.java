/*
 * Shows the terms-of-use screen with an agree button and a click sound that plays when leaving.
 * onCreate loads the "mysettings" preferences before the button check, because the stored
 * "termsofuse" value decides whether the button is shown: 1 means the user already agreed, and the
 * button is hidden. TermsButtonListener gets both the activity and the button.
 */
package tat.example.ildar.seer.menu;

import app.listeners.TermsButtonListener;

import app.groups.listeners.SoundLoadCompleteListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.R;

public class Terms_Of_Use_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;
	public SharedPreferences prefs;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        if(this.soundEnabled){
            // Plays at volume 0.12 on both channels with priority 1, loop 0 (so it plays once) and
            // normal rate.
            this.soundPool.play(this.soundId, 0.12f, 0.12f, 1, 0, 1f);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsofuse);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    // Must be assigned before the "termsofuse" check below, which reads it.
	    this.prefs = this.getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        soundPoolBuilder.setMaxStreams(10);
        this.soundPool = soundPoolBuilder.build();
        SoundLoadCompleteListener responseTask = new SoundLoadCompleteListener(this, 1);
        soundPool.setOnLoadCompleteListener(responseTask);
        this.soundId = this.soundPool.load(this, R.raw.click, 1);
	    Button agreedButton = findViewById(R.id.terms_of_use_btn);
	    agreedButton.setOnClickListener(new TermsButtonListener(this, 1, agreedButton));

	    // A missing key, or any stored value other than 1 such as 0, keeps the button visible so
	    // the user can still agree.
	    if (prefs.contains("termsofuse")) {
		    int termsOfUseState = prefs.getInt("termsofuse", 0);
		    if (termsOfUseState == 1) {
			    agreedButton.setVisibility(View.GONE);
		    }
	    }
    }
}
