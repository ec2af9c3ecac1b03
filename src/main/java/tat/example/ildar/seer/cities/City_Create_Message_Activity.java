package tat.example.ildar.seer.cities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.identity.UserIdProvider;
import app.listeners.ActionClickListener;
import app.listeners.DialogTask;
import app.listeners.ImagePickResultHandler;
import app.listeners.SoundLoadListener;
import app.listeners.ToastAudioTask;
import app.ui.handlers.FinishClickListener;
import app.ui.handlers.MessageSendClickListener;
import app.validation.RequestSender;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import tat.example.ildar.seer.R;

/**
 * Writes a message to the city board, optionally with a photo. Opened from the board with the
 * extras "server" (int, 1 or 2), "lat", "lon" and "vipstatus" (Strings; "userName" is not used). A message
 * without a photo is done when create_message.php answers; one with a photo goes on to the photo
 * steps (MessageResultListener sends the photo, MessageSendListener its thumbnail) and ends with
 * set_image_status.php.
 */
public class City_Create_Message_Activity extends AppCompatActivity {

    public String baseUrl;
    /** Where the photo of the message is kept; the board loads it from the message's "srv". */
    public String mediaServer;
    public String latitude;
    public String longitude;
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

    public static final int SMALL_PHOTO = 300;

    public Toast toast;

    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;

    /** One create_message.php request; CityCreateMessageCallback reads the reply. */
    public final class MessageCreateListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    /** The first photo step: the photo itself (upload_image.php); CityMessageResultCallback reads the reply. */
    public final class MessageResultListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void start(MessageResultListener listener) {
            CityMessageResultCallback callback = new CityMessageResultCallback(listener);
            try {
                byte[] photo = Files.readAllBytes(new File(listener.owner.imagePath).toPath());
                listener.owner.uploadPhoto(listener.client, "cities/messages/upload_image.php", photo, callback);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        }
    }

    /** The second photo step, shown with a progress dialog: the thumbnail (upload_small_image.php); CityCreateMessageSendCallback reads the reply. */
    public final class MessageSendListener {
        public final City_Create_Message_Activity owner = City_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        /** Made and shown by DialogTask kind 0; dismissed when the photo steps end. */
        public ProgressDialog dialog;

        public static void start(MessageSendListener listener) {
            listener.owner.runOnUiThread(new DialogTask(0, listener));
            CityCreateMessageSendCallback callback = new CityCreateMessageSendCallback(listener);
            try {
                byte[] photo = smallPhoto(listener.owner.imagePath);
                listener.owner.uploadPhoto(listener.client, "cities/messages/upload_small_image.php", photo, callback);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_create_message);

        Intent intent = getIntent();
        int server = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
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

    /** Posts a photo of the created message (messageId) to path on mediaServer, as the file part "image". */
    public final void uploadPhoto(OkHttpClient client, String path, byte[] photo, okhttp3.Callback callback) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", getAppUserId());
        formBuilder.addFormDataPart("message_id", messageId);
        formBuilder.addFormDataPart("vip_status", vipStatus);
        formBuilder.addFormDataPart("image", messageId + ".jpg", RequestBody.create(photo, MediaType.get("image/jpeg")));
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), mediaServer, path, requestBuilder);
        requestBuilder.method("POST", formBuilder.build());
        client.newCall(requestBuilder.build()).enqueue(callback);
    }

    /** The photo at path as a JPEG at most SMALL_PHOTO pixels a side: the board's thumbnail. */
    public static byte[] smallPhoto(String path) throws IOException {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            throw new IOException("Not an image: " + path);
        }
        float scale = Math.min(1f, (float) SMALL_PHOTO / Math.max(photo.getWidth(), photo.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                Math.max(1, Math.round(photo.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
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
