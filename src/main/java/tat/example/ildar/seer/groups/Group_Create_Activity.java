package tat.example.ildar.seer.groups;

import app.groups.listeners.ClearPhotoListener;
import app.identity.UserIdProvider;
import app.groups.listeners.ImagePickResultCallback;
import app.ui.handlers.CreateGroupClickListener;
import app.ui.handlers.DeferredActionTask;
import app.ui.handlers.GroupCreateCloseClickListener;
import app.ui.handlers.ZoomOrTermsClickListener;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import tat.example.ildar.seer.R;

/**
 * Creates a group: title, description, an optional picture, the open-wall choice and the terms.
 * Started with the int extra "server" (1 or 2) and the place "lat"/"lon" (strings) whose country
 * and city the new group belongs to.
 */
public class Group_Create_Activity extends AppCompatActivity {

    public String baseUrl;
    public String country = "";
    public String city = "";

    public EditText titleInput;
    public EditText descriptionInput;
    public CheckBox termsCheckBox;
    public CheckBox openWallCheckBox;
    public ImageView groupImage;
    public View addPhotoView;
    public View removePhotoView;
    public View progressView;
    public Toast toast;

    public String title;
    public String description;
    public String openWall;
    public String showAdmin;

    /** True while a create request is under way; every failure path sets it back. */
    public boolean sending;
    /** Only a signed-in user may create a group. */
    public boolean isVerified;
    /** Between onResume and onPause; a reply that comes later stops the creation. */
    public boolean isActive;
    public boolean isUploading;
    public boolean hasPhoto;
    public String photoPath = "";
    /** The new group's id, from the create request's reply. */
    public String mesId;

    public ActivityResultLauncher<Intent> imagePickerLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);

        Intent intent = getIntent();
        baseUrl = getResources().getString(intent.getIntExtra("server", 1) == 2 ? R.string.server_url_2 : R.string.server_url_1);
        findPlace(intent.getStringExtra("lat"), intent.getStringExtra("lon"));

        titleInput = (EditText) findViewById(R.id.group_create_title);
        descriptionInput = (EditText) findViewById(R.id.group_create_description);
        termsCheckBox = (CheckBox) findViewById(R.id.group_create_terms);
        openWallCheckBox = (CheckBox) findViewById(R.id.group_create_open_wall);
        groupImage = (ImageView) findViewById(R.id.group_create_image);
        addPhotoView = findViewById(R.id.group_create_add_photo);
        removePhotoView = findViewById(R.id.group_create_remove_photo);
        progressView = findViewById(R.id.group_create_progress);

        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // No picture can be picked while one is being sent.
                if (!isUploading) {
                    Intent pick = new Intent("android.intent.action.PICK");
                    pick.setType("image/*");
                    imagePickerLauncher.launch(pick);
                }
            }
        });
        removePhotoView.setOnClickListener(new ClearPhotoListener(this));
        findViewById(R.id.group_create_button).setOnClickListener(new CreateGroupClickListener(this, 1));
        findViewById(R.id.group_create_close).setOnClickListener(new GroupCreateCloseClickListener(this, 1));
        findViewById(R.id.group_create_terms_link).setOnClickListener(new ZoomOrTermsClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        isVerified = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public final void onBackPressed() {
        // As the close button: the screen stays while a group is being created.
        if (!sending) {
            finish();
        }
    }

    /** The country and city of the place; both stay "" when the place is unknown or not found. */
    public final void findPlace(String lat, String lon) {
        if (lat == null || lon == null) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                country = address.getCountryName() == null ? "" : address.getCountryName();
                city = address.getLocality() == null ? "" : address.getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** Shows text as this screen's toast; callbacks may call it from their own thread. */
    public final void showMessage(String text) {
        runOnUiThread(new DeferredActionTask(this, 1, text));
    }

    public final void showError(String text) {
        showMessage(text);
    }

    /** The create request: its reply (the new group's id) goes to MesIdCallback. */
    public final class MesIdHolder {
        public final Group_Create_Activity activity = Group_Create_Activity.this;
        public final OkHttpClient client = new OkHttpClient();
    }

    /** The second step, once the group has its id; its reply goes to CreateRetryCallback. */
    public final class ConfirmTask {
        public final Group_Create_Activity activity = Group_Create_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Sends the picked picture (photoPath, when hasPhoto) for the new group mesId; without one, only the id. */
        public static void execute(ConfirmTask task) {
            Group_Create_Activity activity = task.activity;
            byte[] photo = null;
            if (activity.hasPhoto) {
                try {
                    photo = Files.readAllBytes(new File(activity.photoPath).toPath());
                } catch (IOException e) {
                    // A picture that can no longer be read leaves the group without one.
                    e.printStackTrace();
                }
            }
            GroupRequest.upload(task.client, activity.baseUrl, "groups/control/upload_group_avatar.php", new CreateRetryCallback(task),
                    photo, "image.jpg", "user_id", UserIdProvider.getUserId(activity.getContentResolver()), "group_id", activity.mesId);
        }
    }

    /** The last step; its reply goes to CreateResultCallback. */
    public final class CreateResultHolder {
        public final Group_Create_Activity activity = Group_Create_Activity.this;
        public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        /** Confirms the new group mesId: its picture, if one was sent, becomes the group's. */
        public static void execute(CreateResultHolder holder) {
            Group_Create_Activity activity = holder.activity;
            GroupRequest.post(holder.client, activity.baseUrl, "groups/control/confirm_group.php", new CreateResultCallback(holder),
                    "user_id", UserIdProvider.getUserId(activity.getContentResolver()), "group_id", activity.mesId);
        }
    }
}
