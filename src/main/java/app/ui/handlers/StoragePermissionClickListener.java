/*
 * Click handler chosen by kind. Kind 0 shows the no-access message on a Main_Activity. Kind 1 on a
 * Group_Change_Activity opens the gallery when media permission is already held and otherwise asks
 * for it, using a permission set that depends on the Android version. Any other kind calls u() on
 * a q_2.
 */
package app.ui.handlers;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.q_2;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Change_Activity;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public StoragePermissionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) target;
                main.showMessage(main.getResources().getString(R.string.error_access_no));
                break;
            }
            case 1: {
                // Requests media permissions before opening the gallery.
                Group_Change_Activity change = (Group_Change_Activity) target;
                // Clicks are ignored while a change request is running.
                if (!change.requestInProgress) {
                    // From Android 13 storage access is split into the READ_MEDIA_* permissions,
                    // so a different set is checked there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The && chain asks only when all three are denied; holding any one,
                        // including partial access through READ_MEDIA_VISUAL_USER_SELECTED, goes
                        // straight to openGallery.
                        if (ContextCompat.checkSelfPermission(change, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(change, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(change, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED) {
                            if (!change.isFinishing()) {
                                // Both version branches pass 808, so the permission result comes
                                // back with the same request code either way.
                                ActivityCompat.requestPermissions(change, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                            }
                        } else {
                            change.openGallery();
                        }
                    } else if (ContextCompat.checkSelfPermission(change, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(change, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (!change.isFinishing()) {
                            ActivityCompat.requestPermissions(change, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                        }
                    } else {
                        // Reached before Android 13 when either legacy storage permission is
                        // already granted.
                        change.openGallery();
                    }
                }
                break;
            }
            // Any kind other than 0 or 1 needs a q_2 target.
            default:
                ((q_2) target).u();
        }
    }
}
