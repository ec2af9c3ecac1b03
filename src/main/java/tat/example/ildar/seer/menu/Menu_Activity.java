/*
 * Main menu screen whose click handlers each play the click sound, most log an analytics event,
 * and each opens another screen or an external link. The launching intent supplies eea_user and
 * server, which are passed on to the privacy and profile screens, and the default locale chooses
 * which community link opens. The tell option instead shows a progress bar and runs ShowNoUserTask
 * on a new thread.
 */
package tat.example.ildar.seer.menu;

import app.ui.handlers.ShowNoUserTask;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;

public class Menu_Activity extends AppCompatActivity {
    public Button titleButton;
    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One shared empty bundle, so every logged event carries no parameters.
     */
    public final Bundle bundle = new Bundle();
    /**
     * 0 when the launching intent has no eea_user extra.
     */
    public int eeaUser;
    public ProgressBar progressBar;
    /**
     * Defaults to 1 when the launching intent has no server extra; passed to the profile screen
     * unchanged.
     */
    public int serverId;
    public static final int DEFAULT_VALUE = 0;
    /**
     * True only for the exact default locale string "ru_RU", so "ru" alone or "ru_UA" leave it
     * false.
     */
    public boolean russianLocale;

    public void onAboutMenuClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_about_activity", bundle);
        Intent intent = new Intent(this, About_Activity.class);
        startActivity(intent);
    }

    /**
     * Unlike most other screen openers, no analytics event is logged here.
     */
    public void onAdsDeleteClick(View view) {
        playClickSound();
        Intent intent = new Intent(this, Pay_Activity.class);
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        getWindow().addFlags(128);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("open_menu_activity", bundle);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new app.menu.listeners.MenuSoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);

        // Locale.toString joins language and country with an underscore, hence the "ru_RU" form.
        if (Locale.getDefault().toString().equals("ru_RU")) {
            russianLocale = true;
        }

        Intent intent = getIntent();
        eeaUser = intent.getIntExtra("eea_user", DEFAULT_VALUE);
        serverId = intent.getIntExtra("server", 1);
        titleButton = findViewById(R.id.title_button);
        String title = getResources().getString(R.string.menu_title_first)
                + " " +
                getResources().getString(R.string.menu_title_second);
        titleButton.setText(title);
        progressBar = findViewById(R.id.marker_progress_bar);
    }

    public void onGroupMenuClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_group_activity", bundle);
        // An ActivityNotFoundException, thrown when no installed app can handle the link, is
        // swallowed and the click does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (russianLocale) {
                intent.setData(Uri.parse("https://community.example/group"));
            } else {
                intent.setData(Uri.parse("https://community.example/page"));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void onOurAppsClick(View view) {
        playClickSound();
        try {
            // Skips opening the link while the activity is finishing.
            if (!isFinishing()) {
                mFirebaseAnalytics.logEvent("open_our_apps", bundle);
                Intent maps = new Intent(Intent.ACTION_VIEW);
                maps.setData(Uri.parse(getResources().getString(R.string.our_apps_url)));
                startActivity(maps);
            }
        } catch (WindowManager.BadTokenException ignored) {
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void onPrivacyMenuClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_privacy_activity", bundle);
        Intent intent = new Intent(this, Privacy_Activity.class);
        // Only the value 1 is forwarded; any other value leaves the extra out, so the privacy
        // screen receives none.
        if (eeaUser == 1) {
            intent.putExtra("eea_user", 1);
        }
        startActivity(intent);
    }

    public void onProfileClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_profile_activity", bundle);
        Intent intent = new Intent(this, My_Profile_Activity.class);
        intent.putExtra("server", serverId);
        startActivity(intent);
    }

    public void onSettingsMenuClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_settings_activity", bundle);
        Intent intent = new Intent(this, Preference_Activity.class);
        startActivity(intent);
    }

    public void onTechPodderzhkaClick(View view) {
        playClickSound();
        mFirebaseAnalytics.logEvent("open_tech_activity", bundle);
        Intent intent = new Intent(this, Support_Activity.class);
        startActivity(intent);
    }

    public void onTellMenuClick(View view) {
        // Shown before the background task starts; this method never hides it again.
        progressBar.setVisibility(View.VISIBLE);
        playClickSound();
        mFirebaseAnalytics.logEvent("open_tell_activity", bundle);
        // Runs on a fresh thread rather than the UI thread, so the click returns at once.
        new Thread(new ShowNoUserTask(3, this)).start();
    }

    public void onTermsOfUseMenuClick(View view) {
        playClickSound();
        Intent intent = new Intent(this, Terms_Of_Use_Activity.class);
        startActivity(intent);
    }

    /**
     * Shared by most click handlers and by back; it does nothing until soundEnabled becomes true.
     */
    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
    }
}
