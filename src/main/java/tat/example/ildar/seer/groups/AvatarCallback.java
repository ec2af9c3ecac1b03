package tat.example.ildar.seer.groups;

import android.widget.ImageView;

/**
 * Picasso callback of a member's avatar: nothing is done on success; when the picture cannot be
 * loaded, an avatar is drawn from the display name, coloured by the avatar name (the user's id).
 */
public final class AvatarCallback implements com.squareup.picasso.Callback {
    public final Group_Messages_List_Activity activity;
    public final String displayName;
    public final ImageView avatarView;
    public final String avatarName;

    public AvatarCallback(Group_Messages_List_Activity activity, String displayName, ImageView avatarView, String avatarName) {
        this.activity = activity;
        this.displayName = displayName;
        this.avatarView = avatarView;
        this.avatarName = avatarName;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
        avatarView.setImageBitmap(activity.createAvatarBitmap(Group_Messages_List_Activity.parseUserId(avatarName), displayName));
    }
}
