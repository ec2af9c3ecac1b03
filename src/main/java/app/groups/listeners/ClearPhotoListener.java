/*
 * Click handler on the create-group screen that drops the chosen photo. It puts back the default
 * group image, shows the add-photo control, hides the remove one, and resets the activity's photo
 * flag and path.
 */
package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Activity;

public final class ClearPhotoListener implements View.OnClickListener {
    public final Group_Create_Activity activity;

    public ClearPhotoListener(Group_Create_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Group_Create_Activity activity = this.activity;
        // Does nothing while isUploading is set, so the photo state cannot change during an
        // upload.
        if (!activity.isUploading) {
            activity.groupImage.setImageResource(R.drawable.group_default);
            activity.addPhotoView.setVisibility(View.VISIBLE);
            activity.removePhotoView.setVisibility(View.GONE);
            activity.hasPhoto = false;
            activity.photoPath = "";
        }
    }
}
