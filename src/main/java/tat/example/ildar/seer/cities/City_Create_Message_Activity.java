package tat.example.ildar.seer.cities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;

import app.identity.UserIdProvider;
import app.listeners.ActionClickListener;
import app.listeners.DialogTask;
import app.listeners.ImagePickResultHandler;
import app.listeners.SoundLoadListener;
import app.listeners.ToastAudioTask;
import app.ui.handlers.FinishClickListener;
import app.ui.handlers.MessageSendClickListener;
import tat.example.ildar.seer.R;

/**
 * Writes a message to the city board, optionally with a photo. Opened from the board with the
 * extras "server" (int, 1 or 2), "lat", "lon", "userName" and "vipstatus" (Strings). A message
 * without a photo is done when create_message.php answers; one with a photo goes on to the photo
 * steps (MessageResultListener, MessageSendListener) and ends with set_image_status.php.
 */
public class City_Create_Message_Activity extends AppCompatActivity {

    public int server;
    public String baseUrl;
    /** Where the photo of the message is kept; the board loads it from the message's "srv". */
    public String mediaServer;
    public String latitude;
    public String longitude;
    public String userName;
    public String vipStatus;

    public EditText messageInput;
    public View sendProgress;
    public ImageView photoView;
    public String messageText;
    public boolean isSending;

    /** A photo is attached: the created message's id then goes on to the photo steps. */
    public boolean isDirect;
    public String imagePath;
    /** The id create_message.php gave the message ("mes_id"). */
    public String messageId;

    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public Toast toast;

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;

    /** One create_message.php request; CityCreateMessageCallback reads the reply. */
    public final class MessageCreateListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final y6.u_2 client = new y6.u_2();
    }

    /** The first photo step for messageId; CityMessageResultCallback reads the reply. */
    public final class MessageResultListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final y6.u_2 client = new y6.u_2();

        public static void start(MessageResultListener listener) {
            // TODO(City_Create_Message_Activity): post the picked photo (imagePath) for messageId to the photo path of mediaServer; the reply goes to new CityMessageResultCallback(listener).
        }
    }

    /** The second photo step, shown with a progress dialog; CityCreateMessageSendCallback reads the reply. */
    public final class MessageSendListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final y6.u_2 client = new y6.u_2();
        /** Made and shown by DialogTask kind 0; dismissed when the photo steps end. */
        public ProgressDialog dialog;

        public static void start(MessageSendListener listener) {
            listener.owner.runOnUiThread(new DialogTask(0, listener));
            // TODO(City_Create_Message_Activity): post the second photo step for messageId to mediaServer; the reply goes to new CityCreateMessageSendCallback(listener).
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_create_message);

        Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        userName = intent.getStringExtra("userName");
        vipStatus = intent.getStringExtra("vipstatus");
        if (vipStatus == null) {
            vipStatus = "0";
        }
        if (server == 1) {
            baseUrl = getResources().getString(R.string.neftekamsk_url);
        } else if (server == 2) {
            baseUrl = getResources().getString(R.string.novotroitsk_url);
        }
        mediaServer = baseUrl;

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.button_click, 1);

        messageInput = (EditText) findViewById(R.id.city_create_message_input);
        sendProgress = findViewById(R.id.city_create_send_progress);
        photoView = (ImageView) findViewById(R.id.city_create_photo_view);
        findViewById(R.id.city_create_send_button).setOnClickListener(new MessageSendClickListener(this, 1));
        findViewById(R.id.city_create_close_button).setOnClickListener(new FinishClickListener(this, 1));
        findViewById(R.id.city_create_photo_button).setOnClickListener(new ActionClickListener(this, 0));

        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** A problem with the input is shown on the input itself. */
    public final void showError(String message) {
        messageInput.requestFocus();
        messageInput.setError(message);
    }

    /** Posted through runOnUiThread, so the reply callbacks may call it. */
    public final void showToast(String message) {
        runOnUiThread(new ToastAudioTask(this, 0, message));
    }

    /** The picked photo is shown and will be sent with the message. */
    public final void showImage(String path) {
        isDirect = true;
        photoView.setVisibility(View.VISIBLE);
        Picasso.get().load(new File(path)).fit().centerInside().into(photoView);
    }

    /**
     * Ends the photo steps: the progress dialog closes (from any thread) and sending is allowed
     * again.
     */
    public static void dismissDialog(City_Create_Message_Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.runOnUiThread(() -> {
            activity.sendProgress.setVisibility(View.INVISIBLE);
            activity.isSending = false;
        });
    }
}
