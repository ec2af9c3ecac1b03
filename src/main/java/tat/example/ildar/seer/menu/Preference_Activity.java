/*
 * Settings screen: onCreate puts SettingsFragment in the content area, and the fragment loads
 * preferences from an XML resource into the shared preferences file named "mysettings". A click
 * plays on back when soundEnabled is set.
 */
package tat.example.ildar.seer.menu;

import app.menu.listeners.PreferenceSoundLoadListener;

import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import tat.example.ildar.seer.R;

public class Preference_Activity extends PreferenceActivity {
    public SoundPool soundPool;
    public boolean soundEnabled;
    public int soundId;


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
        getWindow().addFlags(128);
        // Replaces the root content view, so this activity needs no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(0)).commit();

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new PreferenceSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);
    }

    public static final class SettingsFragment extends PreferenceFragment {
        /**
         * Public no-argument constructor that the framework uses to recreate the fragment, for
         * example after a configuration change.
         */
        public SettingsFragment() {}

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // the file the other screens read their settings from
            getPreferenceManager().setSharedPreferencesName("mysettings");
            // Must follow setSharedPreferencesName so the preferences bind to that file rather
            // than the default one.
            addPreferencesFromResource(R.xml.preferences);
        }

        /**
         * Does the same as the no-argument constructor; the int is ignored.
         */
        public SettingsFragment(int i) {}
    }
}
