/*
 * Sets a message row's sender name and, when an avatar name is given, starts a Picasso download of
 * the small avatar into the row's image view. The request gets the activity's base URL, a fixed
 * avatar path, a folder of the name's first three characters, and the name plus ".jpg". The image
 * passes through an ImageTransformation, and AvatarCallback is told how the load ends.
 */
package app.groups.listeners;

import android.widget.ImageView;
import android.widget.TextView;


import app.validation.PathBuilder;
import app.images.ImageTransformation;
import tat.example.ildar.seer.groups.AvatarCallback;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class AvatarLoadRunnable implements Runnable {
    public final String avatarName;
    public final ImageView avatarView;
    public final TextView nameView;
    public final String displayName;
    public final Group_Messages_List_Activity  activity;
    public AvatarLoadRunnable(Group_Messages_List_Activity activity, String avatarName, ImageView avatarView, TextView nameView, String displayName) {
        this.activity = activity;
        this.avatarName = avatarName;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.displayName = displayName;
    }

    @Override
    public final void run() {
        Group_Messages_List_Activity activity = this.activity;
        String avatarName = this.avatarName;
        // An empty avatar name skips the download and leaves both views' visibility as it was;
        // only the name text is set.
        if (!avatarName.equals("")) {
            ImageView avatarView = this.avatarView;
            // 0 is View.VISIBLE; the name view is shown together with the avatar.
            avatarView.setVisibility(0);
            nameView.setVisibility(0);
            // Avatars are stored in folders named after the first three characters
            String avatarPrefix = avatarName.substring(0, 3);
            com.squareup.picasso.Picasso loader = com.squareup.picasso.Picasso.get();
            StringBuilder pathBuilder = new StringBuilder();
            // A name shorter than three characters makes the substring above throw
            // StringIndexOutOfBoundsException before any request is built.
            PathBuilder.buildPath(pathBuilder, activity.baseUrl, "images/users/avatars/small/", avatarPrefix, "/");
            com.squareup.picasso.RequestCreator request = loader.load(pathBuilder.append(avatarName).append(".jpg").toString());
            request.transform(new ImageTransformation(0));
            request.into(avatarView, new AvatarCallback(activity, displayName, avatarView, avatarName));
        }
        // Runs in both cases, so the name is set even when there is no avatar.
        nameView.setText(displayName);
    }
}
