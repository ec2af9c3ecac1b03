package tat.example.ildar.seer.profile;

import app.listeners.SoundReadyListener;

import app.profile.tasks.ProfileToastTask;

import app.ui.handlers.ActionClickListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.R;

import y6.u_2;

/**
 * The user's own profile. Opened from the menu and from the city messages (for the user's own id,
 * or to sign in before posting), with the "server" extra (default 1). It loads the profile, saves
 * it (a block step first, then the save), resets it after a confirmation and reads the "usim"
 * status; each request has its own holder, and its callback reaches the screen through the
 * holder's outer field.
 */
public class My_Profile_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    public ProgressBar progressBar;
    public Button resetButton;
    public Toast toast;

    public int serverId;
    /**
     * Base address of the chosen server: server_url_1 for 1, server_url_2 for 2, otherwise null.
     */
    public String serverUrl;

    /**
     * Profile text kept between loads; the load and reset callbacks clear it.
     */
    public String cachedProfile = "";
    /**
     * When true, the next error message of a profile request is skipped; the callbacks clear it
     * after each failure.
     */
    public boolean errorShown;
    /**
     * Set once a status reply carries a non-zero "usim"; never cleared.
     */
    public boolean usimEnabled;
    /**
     * The loading dialog of the last profile load, or null before the first one.
     */
    public ProfileLoadTask loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new SoundReadyListener(this, 2));
        soundId = soundPool.load(this, R.raw.click, 1);

        Intent intent = getIntent();
        serverId = intent.getIntExtra("server", 1);
        switch (serverId) {
            case 1:
                serverUrl = getResources().getString(R.string.server_url_1);
                break;
            case 2:
                serverUrl = getResources().getString(R.string.server_url_2);
                break;
        }

        progressBar = findViewById(R.id.my_profile_progress_bar);
        resetButton = findViewById(R.id.my_profile_reset_button);
        // Any kind above 2 is this screen's branch of ActionClickListener: the reset question.
        resetButton.setOnClickListener(new ActionClickListener(this, 3));

        loadProfile();
    }

    /**
     * Loads the profile with a fresh holder; MyProfileLoadCallback hands the reply to
     * app.profile.tasks.ProfileLoadTask.
     */
    public final void loadProfile() {
        new MyProfileLoadHolder().load();
    }

    /**
     * Retries after a failed save by loading the profile again, so the screen shows what the
     * server holds.
     */
    public static void retryLoad(My_Profile_Activity activity, MyProfileLoadHolder retryRequest) {
        retryRequest.load();
    }

    /**
     * Loads the profile again after a save, so the screen shows the saved values.
     */
    public static void reloadAfterSave(My_Profile_Activity activity) {
        activity.loadProfile();
    }

    /**
     * Shows the message in a toast. Safe from any thread: the toast is posted to the UI thread.
     */
    public final void showError(String text) {
        showToast(text);
    }

    public final void showToast(String text) {
        runOnUiThread(new ProfileToastTask(this, text));
    }

    /**
     * Hides the loading dialog and the progress bar. UI thread only.
     */
    public final void hideLoading() {
        if (loader != null && loader.progressDialog != null && loader.progressDialog.isShowing()) {
            loader.progressDialog.dismiss();
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows usimEnabled once a status or usim reply has set it. UI thread only.
     */
    public final void showUsimStatus() {
        hideLoading();
        // TODO(My_Profile_Activity): show usimEnabled in the screen's layout.
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
    }

    @Override
    public final void onBackPressed() {
        playClickSound();
        finish();
    }

    /**
     * The loading dialog of one profile load; UiSetupTask (kind 2) creates and shows it on the UI
     * thread.
     */
    public final class ProfileLoadTask {
        public ProgressDialog progressDialog;
        public final My_Profile_Activity outer = My_Profile_Activity.this;
    }

    /**
     * Load of the own profile; the reply goes to MyProfileLoadCallback.
     */
    public final class MyProfileLoadHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        public void load() {
            // TODO(My_Profile_Activity): show the loading dialog (loader = new ProfileLoadTask(),
            // runOnUiThread(new UiSetupTask(2, loader))) and post the load to its path (not known
            // yet) with client and a MyProfileLoadCallback.
        }
    }

    /**
     * Reset of the own profile, started by ProfileConfirmListener; the reply goes to
     * MyProfileResetCallback.
     */
    public final class MyProfileResetHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        public void reset() {
            // TODO(My_Profile_Activity): post the reset to its path (not known yet) with client and
            // a MyProfileResetCallback.
        }
    }

    /**
     * The step before a save; its reply goes to ProfileBlockCallback, which starts the save on a
     * result of "1".
     */
    public final class ProfileBlockHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
    }

    /**
     * Save of the own profile; the reply goes to ProfileSaveCallback, which loads the profile again
     * through retryRequest when the save fails.
     */
    public final class ProfileSaveHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
        public final MyProfileLoadHolder retryRequest = new MyProfileLoadHolder();

        public void saveProfile() {
            // TODO(My_Profile_Activity): post the profile's fields to the save path (not known yet)
            // with client and a ProfileSaveCallback.
        }
    }

    /**
     * Notify request; the reply goes to ProfileNotifyCallback.
     */
    public final class ProfileNotifyHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
    }

    /**
     * Request of the "usim" status; the reply goes to ProfileStatusCallback.
     */
    public final class ProfileStatusHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
    }

    /**
     * Request of the "usim" status with its data; the reply goes to ProfileUsimCallback.
     */
    public final class ProfileUsimHolder {
        public final u_2 client = new u_2();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
    }

    /**
     * The toast the screens share: a long toast with the text, which the callers place and show.
     */
    public static final class ToastFactory {

        private ToastFactory() {
        }

        public static Toast create(Context context, String text) {
            return Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
    }
}
