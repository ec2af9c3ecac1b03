package tat.example.ildar.seer.groups;

import app.identity.UserIdProvider;
import app.ui.handlers.DialogClickListener;
import app.ui.handlers.GroupListClickListener;
import app.ui.handlers.NavigationClickListener;
import app.ui.handlers.StoragePermissionClickListener;

import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tat.example.ildar.seer.R;

/**
 * The owner's settings of a group: title, description and picture, or removing the group.
 * Started with the int extra "server" (1 or 2) and the group's id "groupid".
 */
public class Group_Change_Activity extends AppCompatActivity {

    public String serverUrl;
    public String groupId;

    // What the group info reply holds.
    public String groupName;
    public String groupDescription;
    public String sasValue;
    public String adminEmail = "";
    public String adminAccountId = "";

    public TextView nameView;
    public TextView descriptionView;
    public EditText titleText;
    public EditText snippetText;
    public ImageView avatarView;
    public View loadingView;

    // What the save sends.
    public String title;
    public String snippet;
    public String showAdmin;

    /** True while the title, description or picture is being saved; the screen cannot be closed meanwhile. */
    public boolean requestInProgress;
    /** A new picture was picked: it is sent once the title and description are saved. */
    public boolean confirmed;
    public Uri pictureUri;

    public ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_change);

        Intent intent = getIntent();
        serverUrl = getResources().getString(intent.getIntExtra("server", 1) == 2 ? R.string.server_url_2 : R.string.server_url_1);
        groupId = intent.getStringExtra("groupid");

        nameView = (TextView) findViewById(R.id.group_change_name);
        descriptionView = (TextView) findViewById(R.id.group_change_description);
        titleText = (EditText) findViewById(R.id.group_change_title);
        snippetText = (EditText) findViewById(R.id.group_change_snippet);
        avatarView = (ImageView) findViewById(R.id.group_change_avatar);
        loadingView = findViewById(R.id.group_change_progress);

        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the picture as it was.
                if (result.getResultCode() == -1 && result.getData() != null && result.getData().getData() != null) {
                    pictureUri = result.getData().getData();
                    confirmed = true;
                    Picasso.get().load(pictureUri).into(avatarView);
                }
            }
        });

        findViewById(R.id.group_change_close).setOnClickListener(new NavigationClickListener(this, 2));
        findViewById(R.id.group_change_save).setOnClickListener(new GroupListClickListener(this, 2));
        findViewById(R.id.group_change_picture).setOnClickListener(new StoragePermissionClickListener(1, this));
        findViewById(R.id.group_change_remove).setOnClickListener(new DialogClickListener(this, 1));

        loadingView.setVisibility(View.VISIBLE);
        GroupInfoLoadTask.execute(new GroupInfoLoadTask());
    }

    @Override
    public final void onBackPressed() {
        // As the close button: the screen stays while the picture is being sent.
        if (!requestInProgress) {
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // StoragePermissionClickListener asks with code 808; any one permission granted will do.
        if (requestCode == 808) {
            for (int result : grantResults) {
                if (result == 0) {
                    openGallery();
                    return;
                }
            }
        }
    }

    public final void openGallery() {
        Intent pick = new Intent("android.intent.action.PICK");
        pick.setType("image/*");
        galleryLauncher.launch(pick);
    }

    /** Callbacks call this from their own thread, so the toast is posted to the UI thread. */
    public final void showMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!isFinishing()) {
                    Toast.makeText(Group_Change_Activity.this, text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void showToast(String text) {
        showMessage(text);
    }

    public final String userId() {
        return UserIdProvider.getUserId(getContentResolver());
    }

    /** The save of title and description (change_group.php); GroupChangeCallback reads its reply. */
    public final class GroupChangeHolder {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /** Loads the group's settings; GroupInfoLoadCallback reads the reply. */
    public final class GroupInfoLoadTask {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(GroupInfoLoadTask task) {
            Group_Change_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.serverUrl, "groups/control/load_group_info.php", new GroupInfoLoadCallback(task),
                    "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }

    /**
     * Sends the picked picture (pictureUri) after a confirmed save. GroupChangeRetryCallback reads
     * the reply and starts GroupChangeConfirmTask; once that is confirmed, ChangeSuccessRunnable
     * starts GroupChangeCheckTask, whose callback closes the screen.
     */
    public final class GroupChangeTask {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void start(GroupChangeTask task) {
            Group_Change_Activity activity = task.activity;
            activity.requestInProgress = true;
            GroupChangeRetryCallback callback = new GroupChangeRetryCallback(activity.new GroupChangeRetryTask());
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            try (InputStream in = activity.getContentResolver().openInputStream(activity.pictureUri)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    picture.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                // A picture that cannot be read fails as a failed send does.
                callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
                return;
            }
            GroupRequest.upload(task.client, activity.serverUrl, "groups/control/upload_group_avatar.php", callback,
                    picture.toByteArray(), "image.jpg", "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }

    /** The screen that GroupChangeRetryCallback, the reply to the picture's upload, reports to. */
    public final class GroupChangeRetryTask {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
    }

    /** The picture's confirming step; GroupChangeResultCallback reads its reply. */
    public final class GroupChangeConfirmTask {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void start(GroupChangeConfirmTask task) {
            Group_Change_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.serverUrl, "groups/control/confirm_group.php", new GroupChangeResultCallback(task),
                    "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }

    /** Asks whether the group now shows a picture of its own; GroupChangeCheckCallback reads the reply. */
    public final class GroupChangeCheckTask {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public static void execute(GroupChangeCheckTask task) {
            Group_Change_Activity activity = task.activity;
            GroupRequest.post(task.client, activity.serverUrl, "groups/control/check_group_avatar.php", new GroupChangeCheckCallback(task),
                    "user_id", activity.userId(), "group_id", activity.groupId);
        }
    }

    /**
     * Removes the group (RemoveGroupConfirmListener); MarketLinkRunnable kind 1 shows the progress
     * meanwhile.
     */
    public final class RemoveGroupRequest {
        public final Group_Change_Activity activity = Group_Change_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    }
}
