/*
 * Shows the support conversation screen and asks the server for this user's conversation as soon
 * as it opens. onCreate binds twenty labels and the send button, prepares the click-sound pool,
 * reads the title and prefix strings, and only then calls SupportSender.send. That POST runs
 * asynchronously, and SupportSendCallback hands the raw reply back to the UI thread. The click
 * plays only while soundEnabled is true, and nothing in this class sets that flag. ruStatus, taken
 * from the device locale, is sent with the request.
 */
package tat.example.ildar.seer.menu;

import app.identity.UserIdProvider;

import app.listeners.SoundReadyListener;

import app.ui.handlers.FragmentClickListener;

import app.validation.DivPreloadValidator;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import tat.example.ildar.seer.R;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Support_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;

    /**
     * Becomes 1 only when the default locale string is exactly "ru_RU", so "ru" alone or "ru_KZ"
     * keep 0. The value is sent as the ru_status form field.
     */
    public int ruStatus;
    /**
     * Passed as the loop count to SoundPool.play, where 0 means the click plays once.
     */
    public static final int UNSET_VALUE = 0;

    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;
    public TextView label11;
    public TextView label12;
    public TextView label13;
    public TextView label14;
    public TextView label15;
    public TextView label16;
    public TextView label17;
    public TextView label18;
    public TextView label19;
    public TextView label20;

    public EditText input;
    /**
     * The text field of the feedback dialog; FragmentClickListener sets it each time the dialog
     * opens, and FeedbackSendListener reads it.
     */
    public EditText feedbackText;
    public String prefix;
    public String title;
    public String responseText = "";

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the pool's native resources, so the pool must not be played after this.
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        // playClickSound does nothing while soundEnabled is false, so leaving can be silent.
        playClickSound();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String loadedLocale = Locale.getDefault().toString();

        if (loadedLocale.equals("ru_RU")) {
            this.ruStatus = 1;
        }

        label1 = findViewById(R.id.support_text1);
        label2 = findViewById(R.id.support_text2);
        label3 = findViewById(R.id.support_text3);
        label4 = findViewById(R.id.support_text4);
        label5 = findViewById(R.id.support_text5);
        label6 = findViewById(R.id.support_text6);
        label7 = findViewById(R.id.support_text7);
        label8 = findViewById(R.id.support_text8);
        label9 = findViewById(R.id.support_text9);
        label10 = findViewById(R.id.support_text_title);
        label11 = findViewById(R.id.support_text11);
        label12 = findViewById(R.id.support_text12);
        label13 = findViewById(R.id.support_text13);
        label14 = findViewById(R.id.support_text14);
        label15 = findViewById(R.id.support_text15);
        label16 = findViewById(R.id.support_text16);
        label17 = findViewById(R.id.support_text17);
        label18 = findViewById(R.id.support_text18);
        label19 = findViewById(R.id.support_text19);
        label20 = findViewById(R.id.support_text2_100);

        Button sendButton = findViewById(R.id.send_button);

        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        // Lets up to ten click streams overlap before SoundPool starts stopping older ones.
        soundPoolBuilder.setMaxStreams(10);
        this.soundPool = soundPoolBuilder.build();
        SoundReadyListener responseTask = new SoundReadyListener(this, 1);
        // The listener is registered before load() so that the load-complete event cannot fire
        // unheard.
        soundPool.setOnLoadCompleteListener(responseTask);

        // load() is asynchronous, so the returned id plays sound only after loading has finished.
        soundId = this.soundPool.load(this, R.raw.click, 1);

        sendButton.setOnClickListener(new FragmentClickListener(this, 2));
        this.title = getResources().getString(R.string.you);
        String appendText = getResources().getString(R.string.message_toast) + ": ";
        this.prefix = appendText;
        // The first request goes out only after title and prefix have been assigned.
        this.new SupportSender().send();
    }

    /**
     * requests the support conversation of this user from the server
     */
    public final class SupportSender {

        /**
         * Each SupportSender creates its own client, so every new sender uses a separate
         * OkHttpClient.
         */
        public final OkHttpClient client = new OkHttpClient();

        public void send() {
            // Relative path, appended to the support server's base address below.
            String serverUrl = "users/support/load_support_response.php";
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            // user_id comes from UserIdProvider through the content resolver, and ru_status is 0
            // or 1 as set in onCreate.
            formBuilder.addFormDataPart("user_id", UserIdProvider.getUserId(getContentResolver()));
            formBuilder.addFormDataPart("ru_status", String.valueOf(ruStatus));
            MultipartBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            // The string is plain concatenation: unless support_url ends with '/', the relative
            // path is joined straight onto its last segment.
            requestBuilder.url(getString(R.string.support_url) + serverUrl);
            requestBuilder.method("POST", formBody);
            Request newRequest = requestBuilder.build();
            // createEntry builds a call from the two client arguments and the request, and that
            // call is queued. SupportSendCallback then runs on an OkHttp worker thread.
            DivPreloadValidator.createEntry(client, client, newRequest)
                    .enqueue(new SupportSendCallback(this));
        }

        /**
         * Gives callbacks the enclosing activity, for example to call runOnUiThread.
         */
        public Support_Activity outer() {
            return Support_Activity.this;
        }
    }

    public final class SupportClientHolder {

        /**
         * SupportLoadCallback reaches the activity through this holder's outer() and builds a new
         * SupportSender from it.
         */
        public final OkHttpClient client = new OkHttpClient();

        Support_Activity outer() {
            return Support_Activity.this;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);
    }

    public final void playClickSound() {
        if(this.soundEnabled) {
            // Plays at volume 0.12 on both channels with priority 1, loop UNSET_VALUE (so it plays
            // once) and rate 1 (normal speed).
            this.soundPool.play(this.soundId, 0.12f, 0.12f, 1, UNSET_VALUE, 1f);
        }
    }
}
