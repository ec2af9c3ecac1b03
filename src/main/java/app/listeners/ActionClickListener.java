/*
 * Handles a button click on one of three screens, chosen by mode: mode 0 opens the image picker on
 * City_Create_Message_Activity, mode 1 toggles sound on Group_Comments_List_Activity, and any
 * other mode opens media picking on Group_Create_Message_Activity. The activity passed in must
 * match the cast for its mode, or onClick throws ClassCastException. Picking needs storage or
 * media permission first. Without it, the click only requests permission with request code 808 and
 * opens no picker.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ActionClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                City_Create_Message_Activity cityActivity =
                        (City_Create_Message_Activity) this.activity;
                // checkSelfPermission returns 0 when a permission is granted. So the request is
                // made only when neither read nor write access is granted, and holding either one
                // goes straight to the picker.
                if (ContextCompat.checkSelfPermission(cityActivity, "android.permission.READ_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(cityActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    if (!cityActivity.isFinishing()) {
                        ActivityCompat.requestPermissions(cityActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    cityActivity.imagePickerLauncher.launch(intent);
                }
                break;
            case 1:
                Group_Comments_List_Activity groupActivity =
                        (Group_Comments_List_Activity) this.activity;
                // soundOn holds the current state. The button drawable and the player volume are
                // both set to match the flipped value.
                if (groupActivity.soundOn) {
                    groupActivity.soundOn = false;
                    groupActivity.muteButton.setBackgroundResource(R.drawable.sound_off);
                    com.google.android.exoplayer2.ExoPlayer player = groupActivity.player;
                    // With no player yet, only the flag and the icon change.
                    if (player != null) {
                        player.setVolume(0.0f);
                    }
                } else {
                    groupActivity.muteButton.setBackgroundResource(R.drawable.sound_on);
                    groupActivity.soundOn = true;
                    com.google.android.exoplayer2.ExoPlayer player = groupActivity.player;
                    if (player != null) {
                        player.setVolume(1.0f);
                    }
                }
                break;
            default:
                Group_Create_Message_Activity createGroupActivity =
                        (Group_Create_Message_Activity) this.activity;
                // The click sound plays even when the media limit stops the pick.
                createGroupActivity.playClickSound();
                // At most nine items: with mediaCount 8 a pick starts, and with 9 the click does
                // nothing more.
                if (createGroupActivity.mediaCount < 9) {
                    // API 33 and up check the granular media permissions. Older versions fall back
                    // to external storage read and write.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The request is made only when all three checked permissions are denied.
                        // Any one granted, including partial access to user-selected media, goes
                        // to pickMedia.
                        if (ContextCompat.checkSelfPermission(createGroupActivity, "android.permission.READ_MEDIA_IMAGES") != 0 && ContextCompat.checkSelfPermission(createGroupActivity, "android.permission.READ_MEDIA_VIDEO") != 0 && ContextCompat.checkSelfPermission(createGroupActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != 0) {
                            if (!createGroupActivity.isFinishing()) {
                                ActivityCompat.requestPermissions(createGroupActivity, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                            }
                        } else {
                            createGroupActivity.pickMedia();
                        }
                    } else if (ContextCompat.checkSelfPermission(createGroupActivity, "android.permission.READ_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(createGroupActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        if (!createGroupActivity.isFinishing()) {
                            ActivityCompat.requestPermissions(createGroupActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                        }
                    } else {
                        createGroupActivity.pickMedia();
                    }
                }
                break;
        }
    }
}
