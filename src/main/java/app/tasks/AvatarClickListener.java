package app.tasks;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * Avatar of the other user's profile (kind 1, the only kind created): opens the large avatar in
 * Open_Image_Activity.
 */
public final class AvatarClickListener implements View.OnClickListener {

    public final Other_Profile_Activity activity;

    public final int kind;

    public AvatarClickListener(Other_Profile_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Other_Profile_Activity activity = this.activity;
        activity.playClickSound();
        String url = avatarUrl(activity.serverUrl, "large", activity.userId);
        if (url == null) {
            return;
        }
        Intent intent = new Intent(activity, Open_Image_Activity.class);
        intent.putExtra("image_url", url);
        activity.startActivity(intent);
    }

    /**
     * A user's avatar on a server, as the city lists build it: base + images/users/avatars/ + size +
     * "/" + the first three characters of the id + "/" + id + ".jpg", with the user id as the
     * avatar's name. For example base "http://h/", "small", "12345" gives
     * "http://h/images/users/avatars/small/123/12345.jpg". Null without a base or for an id shorter
     * than three characters.
     */
    public static String avatarUrl(String base, String size, String userId) {
        if (base == null || userId == null || userId.length() < 3) {
            return null;
        }
        return base + "images/users/avatars/" + size + "/" + userId.substring(0, 3) + "/" + userId + ".jpg";
    }
}
