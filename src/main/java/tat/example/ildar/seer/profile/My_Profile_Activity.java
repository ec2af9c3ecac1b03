package tat.example.ildar.seer.profile;

import app.identity.UserIdProvider;

import app.listeners.SoundReadyListener;

import app.profile.tasks.ProfileToastTask;

import app.tasks.AvatarClickListener;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.UiSetupTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.images.ImageTransformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import tat.example.ildar.seer.R;


/**
 * The user's own profile. Opened from the menu and from the city messages (for the user's own id,
 * or to sign in before posting), with the "server" extra (default 1). It loads the profile, saves
 * it (a block step first, then the save), resets it after a confirmation, reads the "usim" status
 * (whether the user has a profile photo) and sends a new photo, signs in with Google and tells the
 * server the account; each request has its own holder, and its callback reaches the screen
 * through the holder's outer field. Requests go to serverUrl + users/profiles/*.php with user_id.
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
     * Set once a status reply carries a non-zero "usim" (the user has a profile photo); only a
     * reset clears it.
     */
    public boolean usimEnabled;
    /**
     * The loading dialog of the last profile load, or null before the first one.
     */
    public ProfileLoadTask loader;

    /** The id every request sends as user_id (UserIdProvider). */
    public String userId;
    public ImageView avatarView;
    public TextView photoStatusView;
    public TextView accountView;
    public Button signInButton;
    public EditText nameInput;
    public RadioButton maleButton;
    public RadioButton femaleButton;
    /** The profile texts, in the order of PROFILE_KEYS. */
    public EditText[] textInputs;
    public TextView sinceView;
    /**
     * The values a save sends, taken from the views when save is pressed: the name, the gender ("1"
     * male), then the texts in the order of PROFILE_KEYS.
     */
    public String[] editedProfile;
    public ActivityResultLauncher<Intent> signInLauncher;
    public ActivityResultLauncher<String> photoLauncher;

    /** The profile texts' keys in the load reply and the save form, as another user's profile reads them. */
    public static final String[] PROFILE_KEYS = {"label_value1", "label_value2", "label_value3", "location", "wish",
            "location_we"};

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

        userId = UserIdProvider.getUserId(getContentResolver());
        avatarView = findViewById(R.id.my_profile_avatar);
        photoStatusView = findViewById(R.id.my_profile_photo_status);
        accountView = findViewById(R.id.my_profile_account);
        signInButton = findViewById(R.id.my_profile_sign_in_button);
        nameInput = findViewById(R.id.my_profile_name);
        maleButton = findViewById(R.id.my_profile_male);
        femaleButton = findViewById(R.id.my_profile_female);
        textInputs = new EditText[] {findViewById(R.id.my_profile_label1), findViewById(R.id.my_profile_label2),
                findViewById(R.id.my_profile_label3), findViewById(R.id.my_profile_location),
                findViewById(R.id.my_profile_wish), findViewById(R.id.my_profile_location_we)};
        sinceView = findViewById(R.id.my_profile_since);

        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> signedIn(result.getData()));
        photoLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                sendPhoto(uri);
            }
        });
        signInButton.setOnClickListener(view -> {
            playClickSound();
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().build();
            signInLauncher.launch(GoogleSignIn.getClient(this, options).getSignInIntent());
        });
        findViewById(R.id.my_profile_photo_button).setOnClickListener(view -> {
            playClickSound();
            photoLauncher.launch("image/*");
        });
        findViewById(R.id.my_profile_save_button).setOnClickListener(view -> saveClicked());
        showAccount(GoogleSignIn.getLastSignedInAccount(this));

        loadProfile();
        loadImageStatus();
    }

    /**
     * Shows the signed-in account (its e-mail, else its name), or the sign-in button when there is
     * none.
     */
    public final void showAccount(GoogleSignInAccount account) {
        signInButton.setVisibility(account == null ? View.VISIBLE : View.GONE);
        if (account == null) {
            accountView.setText(R.string.my_profile_signed_out);
        } else {
            String shown = account.getEmail() != null ? account.getEmail() : account.getDisplayName();
            accountView.setText(getResources().getString(R.string.my_profile_signed_in, shown));
        }
    }

    /**
     * The sign-in screen's result: the account is shown and sent to the server
     * (ProfileNotifyHolder); a cancelled sign-in changes nothing.
     */
    public final void signedIn(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            showAccount(task.getResult());
            new ProfileNotifyHolder().notifySignIn(task.getResult());
        }
    }

    /**
     * Save: the views' values are taken now; the block step runs first and its callback
     * (ProfileBlockCallback) starts the save.
     */
    public final void saveClicked() {
        playClickSound();
        String[] values = new String[2 + textInputs.length];
        values[0] = nameInput.getText().toString();
        values[1] = maleButton.isChecked() ? "1" : "0";
        for (int i = 0; i < textInputs.length; i++) {
            values[2 + i] = textInputs[i].getText().toString();
        }
        editedProfile = values;
        new ProfileBlockHolder().check();
    }

    /**
     * Asks whether the user has a profile photo; the progress bar shows until the reply is handled.
     */
    public final void loadImageStatus() {
        progressBar.setVisibility(View.VISIBLE);
        new ProfileStatusHolder().request();
    }

    /**
     * The picked photo: it must decode as an image (else the format error shows and nothing is
     * sent); it is sent as a JPEG at most 800 px wide.
     */
    public final void sendPhoto(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            showError(getResources().getString(R.string.image_format_error));
            return;
        }
        if (bitmap.getWidth() > 800) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 800, Math.max(1, bitmap.getHeight() * 800 / bitmap.getWidth()), true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        progressBar.setVisibility(View.VISIBLE);
        new ProfileUsimHolder().upload(jpeg.toByteArray());
    }

    /**
     * The round photo when the user has one (always fetched anew: a new photo keeps the old one's
     * address), else the gender icon.
     */
    public final void showAvatar() {
        int genderIcon = maleButton.isChecked() ? R.drawable.male_btn : R.drawable.female_btn;
        String url = AvatarClickListener.avatarUrl(serverUrl, "small", userId);
        if (usimEnabled && url != null) {
            Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).transform(new ImageTransformation(0))
                    .placeholder(genderIcon).error(genderIcon).into(avatarView);
        } else {
            Picasso.get().cancelRequest(avatarView);
            avatarView.setImageResource(genderIcon);
        }
    }

    /** A form with this user's user_id and the given name, value pairs. */
    public final MultipartBody.Builder form(String... pairs) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.addFormDataPart(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return form;
    }

    /**
     * Posts the form to serverUrl + path. Without a server (a "server" extra other than 1 or 2)
     * the callback gets a failure at once.
     */
    public final void post(OkHttpClient client, String path, MultipartBody.Builder form, Callback callback) {
        if (serverUrl == null) {
            callback.onFailure(null, new IOException("No server for " + serverId));
            return;
        }
        client.newCall(new Request.Builder().url(serverUrl + path).post(form.build()).build()).enqueue(callback);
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
     * Hides the progress bar of the status and photo requests. UI thread only.
     */
    public final void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the loading dialog of the profile load. UI thread only.
     */
    public final void dismissLoader() {
        if (loader != null && loader.progressDialog != null && loader.progressDialog.isShowing()) {
            loader.progressDialog.dismiss();
        }
    }

    /**
     * Shows usimEnabled (photo or none) once a status or usim reply was handled. UI thread only.
     */
    public final void showUsimStatus() {
        hideLoading();
        photoStatusView.setText(usimEnabled ? R.string.my_profile_photo_set : R.string.my_profile_photo_none);
        showAvatar();
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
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
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        public void load() {
            runOnUiThread(() -> {
                // One loading dialog at a time: a new load replaces the dialog of one still running.
                dismissLoader();
                loader = new ProfileLoadTask();
                new UiSetupTask(2, loader).run();
            });
            post(client, "users/profiles/load_my_profile.php", form(), new MyProfileLoadCallback(this));
        }
    }

    /**
     * Reset of the own profile, started by ProfileConfirmListener; the reply goes to
     * MyProfileResetCallback.
     */
    public final class MyProfileResetHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        public void reset() {
            post(client, "users/profiles/reset_my_profile.php", form(), new MyProfileResetCallback(this));
        }
    }

    /**
     * The step before a save; its reply goes to ProfileBlockCallback, which starts the save on a
     * result of "1".
     */
    public final class ProfileBlockHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        /** Asks whether this user may save (result "1") or is barred. */
        public void check() {
            post(client, "users/profiles/check_block.php", form(), new ProfileBlockCallback(this));
        }
    }

    /**
     * Save of the own profile; the reply goes to ProfileSaveCallback, which loads the profile again
     * through retryRequest when the save fails.
     */
    public final class ProfileSaveHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;
        public final MyProfileLoadHolder retryRequest = new MyProfileLoadHolder();

        /** Sends editedProfile: nm, uo and the texts under PROFILE_KEYS. */
        public void saveProfile() {
            String[] values = editedProfile;
            MultipartBody.Builder form = form("nm", values[0], "uo", values[1]);
            for (int i = 0; i < PROFILE_KEYS.length; i++) {
                form.addFormDataPart(PROFILE_KEYS[i], values[2 + i]);
            }
            post(client, "users/profiles/save_my_profile.php", form, new ProfileSaveCallback(this));
        }
    }

    /**
     * Tells the server the signed-in account; the reply goes to ProfileNotifyCallback.
     */
    public final class ProfileNotifyHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        /** Tells the server the Google account the user signed in with. */
        public void notifySignIn(GoogleSignInAccount account) {
            post(client, "users/profiles/notify_sign_in.php", form("account_id", account.getId(), "account_email",
                    account.getEmail(), "account_name", account.getDisplayName()), new ProfileNotifyCallback(this));
        }
    }

    /**
     * Request of the "usim" status (whether the user has a profile photo); the reply goes to
     * ProfileStatusCallback.
     */
    public final class ProfileStatusHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        public void request() {
            post(client, "users/profiles/load_image_status.php", form(), new ProfileStatusCallback(this));
        }
    }

    /**
     * Upload of a profile photo; the reply (the "usim" status with the upload's result) goes to
     * ProfileUsimCallback.
     */
    public final class ProfileUsimHolder {
        public final OkHttpClient client = new OkHttpClient();
        public final My_Profile_Activity outer = My_Profile_Activity.this;

        /** Sends the JPEG as the user's new profile photo (file part "image"). */
        public void upload(byte[] jpeg) {
            MultipartBody.Builder form = form().addFormDataPart("image", "avatar.jpg",
                    RequestBody.create(jpeg, MediaType.get("image/jpeg")));
            post(client, "users/profiles/set_user_image.php", form, new ProfileUsimCallback(this));
        }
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
