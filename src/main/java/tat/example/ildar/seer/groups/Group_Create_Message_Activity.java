package tat.example.ildar.seer.groups;

import app.identity.UserIdProvider;
import app.listeners.ActionClickListener;
import app.ui.handlers.FinishClickListener;
import app.ui.handlers.GroupClickListener;
import app.ui.handlers.MessageClickListener;
import app.ui.handlers.MessageEmojiClickListener;
import app.ui.handlers.MessageSendClickListener;
import app.ui.handlers.VideoEmojiClickListener;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.R;

/**
 * Writes a message to a group. Started by Group_Messages_List_Activity.openMessageEditor with the
 * int extra "server" (1 or 2) and the group's id "groupid". A message id is reserved first; the
 * send button shows once it is (MessagesTask kind 1). Lines of the text that name one of the
 * group's hashtags together with a patrol or camera tag are linked to it when the message is sent.
 */
public class Group_Create_Message_Activity extends AppCompatActivity {

    public int server;
    public String baseUrl;
    public String groupId;

    public EditText messageInput;
    // The text being sent, taken from messageInput when the send starts.
    public String messageText;
    // 0 a plain message, 1 a patrol tag, 2 a video tag; sent as theme_message.
    public Spinner typeSpinner;
    public int messageTheme;
    // Lists the group's hashtags once they are loaded.
    public TextView hashtagsView;

    public boolean isSending;
    public View sendProgress;
    // The send button; MessagesTask kind 1 shows it once the message id is reserved.
    public View actionButton;

    // Upload indicators: a send waits until every one of them is INVISIBLE.
    public ProgressBar uploadView1;
    public ProgressBar uploadView2;
    public ProgressBar uploadView3;
    public ProgressBar uploadView4;
    public ProgressBar uploadView5;
    public ProgressBar uploadView6;
    public ProgressBar imageUploadView1;
    public ProgressBar imageUploadView2;
    public ProgressBar imageUploadView3;
    public ProgressBar imageUploadView4;
    public ProgressBar imageUploadView5;
    public ProgressBar imageUploadView6;
    public ProgressBar imageUploadView7;
    public ProgressBar imageUploadView8;
    public ProgressBar imageUploadView9;
    // The nine picture slots and their upload indicators, in slot order.
    public final ImageView[] imageViews = new ImageView[9];
    public final ProgressBar[] imageProgressViews = new ProgressBar[9];
    // An attached video and the cover that says so, shown once its upload is accepted; its
    // upload shows uploadView1.
    public ImageView videoView;
    public ImageView videoCover;

    // The reserved id of the message; nothing is sent while it is null.
    public String messageId;
    public int hashtagCount;
    // The group's hashtags as {id, text} rows; a send matches the message's lines against them.
    public String[][] hashtags = new String[0][2];
    // The hashtags as MemberListCallback reads them; MembersShowTask makes them the table above.
    public String[][] memberInfo;

    // Media attached so far (at most 9) and the pictures the server has confirmed.
    public int mediaCount;
    public int imageCount;
    public String videoStatus = "0";

    public ActivityResultLauncher<Intent> mediaLauncher;
    public Toast toast;

    public SoundPool soundPool;
    public int soundId;
    public boolean soundLoaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_message);

        final Intent intent = getIntent();
        server = intent.getIntExtra("server", 1);
        groupId = intent.getStringExtra("groupid");
        baseUrl = getResources().getString(server == 2 ? R.string.server_url_2 : R.string.server_url_1);

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        soundId = soundPool.load(this, R.raw.button_click, 1);

        messageInput = (EditText) findViewById(R.id.group_create_message_input);
        hashtagsView = (TextView) findViewById(R.id.group_create_message_hashtags);
        sendProgress = findViewById(R.id.group_create_message_progress);
        actionButton = findViewById(R.id.group_create_message_send);

        typeSpinner = (Spinner) findViewById(R.id.group_create_message_theme);
        // Position 1 is the patrol tag's theme and 2 the video tag's, as the tag buttons select them.
        String[] themeNames = {getResources().getString(R.string.group_create_message_theme_plain), getResources().getString(R.string.group_create_message_theme_patrol), getResources().getString(R.string.group_create_message_theme_video)};
        ArrayAdapter<String> themes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, themeNames);
        themes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(themes);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                messageTheme = position;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                messageTheme = 0;
            }
        });

        uploadView1 = (ProgressBar) findViewById(R.id.group_create_message_upload1);
        uploadView2 = (ProgressBar) findViewById(R.id.group_create_message_upload2);
        uploadView3 = (ProgressBar) findViewById(R.id.group_create_message_upload3);
        uploadView4 = (ProgressBar) findViewById(R.id.group_create_message_upload4);
        uploadView5 = (ProgressBar) findViewById(R.id.group_create_message_upload5);
        uploadView6 = (ProgressBar) findViewById(R.id.group_create_message_upload6);
        imageUploadView1 = (ProgressBar) findViewById(R.id.group_create_message_image_progress1);
        imageUploadView2 = (ProgressBar) findViewById(R.id.group_create_message_image_progress2);
        imageUploadView3 = (ProgressBar) findViewById(R.id.group_create_message_image_progress3);
        imageUploadView4 = (ProgressBar) findViewById(R.id.group_create_message_image_progress4);
        imageUploadView5 = (ProgressBar) findViewById(R.id.group_create_message_image_progress5);
        imageUploadView6 = (ProgressBar) findViewById(R.id.group_create_message_image_progress6);
        imageUploadView7 = (ProgressBar) findViewById(R.id.group_create_message_image_progress7);
        imageUploadView8 = (ProgressBar) findViewById(R.id.group_create_message_image_progress8);
        imageUploadView9 = (ProgressBar) findViewById(R.id.group_create_message_image_progress9);
        final ProgressBar[] progressViews = {imageUploadView1, imageUploadView2, imageUploadView3, imageUploadView4, imageUploadView5, imageUploadView6, imageUploadView7, imageUploadView8, imageUploadView9};
        final int[] imageIds = {R.id.group_create_message_image1, R.id.group_create_message_image2, R.id.group_create_message_image3, R.id.group_create_message_image4, R.id.group_create_message_image5, R.id.group_create_message_image6, R.id.group_create_message_image7, R.id.group_create_message_image8, R.id.group_create_message_image9};
        for (int i = 0; i < 9; i++) {
            imageViews[i] = (ImageView) findViewById(imageIds[i]);
            imageProgressViews[i] = progressViews[i];
        }
        videoView = (ImageView) findViewById(R.id.group_create_message_video);
        videoCover = (ImageView) findViewById(R.id.group_create_message_video_cover);

        actionButton.setOnClickListener(new MessageSendClickListener(this, 2));
        findViewById(R.id.group_create_message_close).setOnClickListener(new FinishClickListener(this, 2));
        findViewById(R.id.group_create_message_hashtag_button).setOnClickListener(new GroupClickListener(1, this));
        findViewById(R.id.group_create_message_police_button).setOnClickListener(new MessageClickListener(1, this));
        findViewById(R.id.group_create_message_patrol_button).setOnClickListener(new MessageEmojiClickListener(this, 1));
        findViewById(R.id.group_create_message_film_button).setOnClickListener(new VideoEmojiClickListener(this, 2));
        findViewById(R.id.group_create_message_media_button).setOnClickListener(new ActionClickListener(this, 2));

        mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    Uri uri = result.getData().getData();
                    attachMedia(uri, result.getData().getType() != null ? result.getData().getType() : getContentResolver().getType(uri));
                }
            }
        });

        MesIdUpdateHolder.execute(new MesIdUpdateHolder());
        MemberListHolder.execute(new MemberListHolder());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final void onBackPressed() {
        // The back key closes the screen as the close button does.
        MessageSendTask.execute(new MessageSendTask(), 1);
        exitScreen(false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 808 is the request ActionClickListener makes before it can pick media.
        if (requestCode == 808) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    pickMedia();
                    return;
                }
            }
        }
    }

    public final void playClickSound() {
        if (soundLoaded) {
            // Plays at 0.12 volume on both channels, as the other screens do.
            soundPool.play(soundId, 0.12f, 0.12f, 1, 0, 1.0f);
        }
    }

    /** Opens the gallery for a picture or a video. */
    public final void pickMedia() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        mediaLauncher.launch(intent);
    }

    /**
     * Uploads a picked picture into the next free slot, where it shows once the server has it
     * (ImageShowTask). A video goes alone: nothing else is attached with it, and video_status
     * says it is there. Nothing is attached before the message id is reserved.
     */
    public final void attachMedia(Uri uri, String type) {
        if (mediaCount >= 9 || messageId == null) {
            return;
        }
        byte[] bytes = readMedia(uri);
        if (bytes == null) {
            showError(getResources().getString(R.string.group_create_message_read_error));
            return;
        }
        if (type != null && type.startsWith("video/")) {
            if (mediaCount > 0) {
                showError(getResources().getString(R.string.group_create_message_video_alone));
                return;
            }
            mediaCount = 9;
            videoStatus = "1";
            uploadView1.setVisibility(View.VISIBLE);
            SendRequest request = new SendRequest();
            GroupRequest.upload(request.client, baseUrl, "groups/messages/upload_video.php", new GroupCreateCallback(request, uploadView1, videoView, videoCover),
                    bytes, messageId + ".mp4", "user_id", getAppUserId(), "message_id", messageId);
            return;
        }
        mediaCount++;
        ImageView image = imageViews[mediaCount - 1];
        Picasso.get().load(uri).into(image);
        ImageUploadHolder.execute(new ImageUploadHolder(), bytes, mediaCount, imageProgressViews[mediaCount - 1], image);
    }

    /** The picked file's bytes, or null when it can't be read. */
    public final byte[] readMedia(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The id requests send as "user_id" (Context's own getUserId is the Android user's number). */
    public final String getAppUserId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Callbacks call this from their own thread, so the toast is posted to the UI thread. */
    public final void showError(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (isFinishing()) {
                    return;
                }
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(Group_Create_Message_Activity.this, text, Toast.LENGTH_LONG);
                // 17 is Gravity.CENTER.
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        });
    }

    public final void showMessage(String text) {
        showError(text);
    }

    /** Callbacks call this from their own thread, so the change is posted to the UI thread. */
    public final void setInputEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                messageInput.setEnabled(enabled);
                actionButton.setEnabled(enabled);
            }
        });
    }

    /** Leaves the screen; sent tells the message list that a message was posted. */
    public final void exitScreen(boolean sent) {
        playClickSound();
        hideKeyboard();
        setResult(sent ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** Ends a send, whatever its outcome: sending is allowed again and its progress is hidden. */
    public static void resetUi(final Group_Create_Message_Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.isSending = false;
                activity.sendProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    /** Hides an upload indicator; callbacks call this from their own thread. */
    public static void hideImageProgress(Group_Create_Message_Activity activity, final ProgressBar progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                progress.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void hideProgressBar(Group_Create_Message_Activity activity, ProgressBar progress) {
        hideImageProgress(activity, progress);
    }

    /** The request holders: each keeps the screen its callback reports to and its own client. */
    public final class MesIdUpdateHolder {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Reserves the message's id; the server refuses when the user may not write here. */
        public static void execute(MesIdUpdateHolder task) {
            GroupRequest.post(task.client, task.activity.baseUrl, "groups/messages/reserve_message.php", new MesIdUpdateCallback(task),
                    "user_id", task.activity.getAppUserId(), "group_id", task.activity.groupId);
        }
    }

    public final class MemberListHolder {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The group's hashtags, which lines of the message may name. */
        public static void execute(MemberListHolder task) {
            GroupRequest.post(task.client, task.activity.baseUrl, "groups/hashtags/load_hashtags.php", new MemberListCallback(task),
                    "user_id", task.activity.getAppUserId(), "group_id", task.activity.groupId);
        }
    }

    public final class ImageUploadHolder {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Uploads picture number (1 to 9) of the message, its progress shown meanwhile. */
        public static void execute(ImageUploadHolder task, byte[] picture, int number, ProgressBar progress, ImageView image) {
            Group_Create_Message_Activity activity = task.activity;
            progress.setVisibility(View.VISIBLE);
            String name = activity.messageId + "_" + number + ".jpg";
            GroupRequest.upload(task.client, activity.baseUrl, "groups/messages/upload_image.php", new ImageUploadCallback(task, progress, name, number, image),
                    picture, name, "user_id", activity.getAppUserId(), "message_id", activity.messageId, "image_number", String.valueOf(number));
        }
    }

    public final class ImageUploadTask {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** The uploaded picture (text its name, type its number) becomes part of the message. */
        public static void execute(ImageUploadTask task, String text, int type, ProgressBar progress, ImageView image) {
            Group_Create_Message_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.baseUrl, "groups/messages/set_image_status.php", new ImageLoadCallback(task, progress, image),
                    "user_id", activity.getAppUserId(), "message_id", activity.messageId, "image_name", text, "image_number", String.valueOf(type));
        }
    }

    public final class MessageSendHolder {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }

    /**
     * Tells the server what became of the reserved message: 1 the screen was closed without it,
     * 2 it was posted (the screen then closes), 3 the user may not post.
     */
    public final class MessageSendTask {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(MessageSendTask task, int kind) {
            final Group_Create_Message_Activity activity = task.activity;
            // Only a failure to reach the server matters (ErrorOnlyCallback).
            if (activity.messageId != null) {
                GroupRequest.post(task.client, activity.baseUrl, "groups/messages/close_message.php", new ErrorOnlyCallback(activity.new ErrorHolder()),
                        "user_id", activity.getAppUserId(), "message_id", activity.messageId, "kind", String.valueOf(kind));
            }
            if (kind == 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        activity.exitScreen(true);
                    }
                });
            }
        }

        public static void launch(MessageSendTask task, int kind) {
            execute(task, kind);
        }
    }

    /**
     * The holders of the upload of a video with its cover (GroupCreateCallback) and of a request
     * whose reply only matters when it fails (ErrorOnlyCallback).
     */
    public final class SendRequest {
        public final Group_Create_Message_Activity owner = Group_Create_Message_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    public final class ErrorHolder {
        public final Group_Create_Message_Activity activity = Group_Create_Message_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }
}
