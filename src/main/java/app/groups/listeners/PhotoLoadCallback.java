package app.groups.listeners;

import android.view.View;

import com.squareup.picasso.Callback;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Activity;

/**
 * The picked picture is shown: it can now be removed instead of added. When it cannot be shown
 * the screen goes back to no picture, as ClearPhotoListener leaves it.
 */
public final class PhotoLoadCallback implements Callback {
    public final Group_Create_Activity activity;

    public PhotoLoadCallback(Group_Create_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.addPhotoView.setVisibility(View.GONE);
        activity.removePhotoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Exception e) {
        activity.groupImage.setImageResource(R.drawable.group_default);
        activity.hasPhoto = false;
        activity.photoPath = "";
    }
}
