/*
 * Attached to a Picasso avatar download. A successful load leaves the view as Picasso set it. A
 * failed one replaces the image with a bitmap that the messages activity builds from the stored
 * user id and avatar name. Each instance serves one view and one user.
 */
package app.groups.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class AvatarLoadCallback implements com.squareup.picasso.Callback {
    public final Group_Messages_List_Activity activity;
    public final ImageView avatarView;
    public final long userId;
    public final String avatarName;

    public AvatarLoadCallback(Group_Messages_List_Activity activity, ImageView avatarView, long userId, String avatarName) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.userId = userId;
        this.avatarName = avatarName;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
        // Fall back to a generated avatar when loading fails
        long userId = this.userId;
        String avatarName = this.avatarName;
        Bitmap bmp = this.activity.createAvatarBitmap(userId, avatarName);
        avatarView.setImageBitmap(bmp);
    }
}
