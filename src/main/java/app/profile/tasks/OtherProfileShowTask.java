/*
 * Carries one result of the other-profile load to the UI thread as a Runnable. Both public
 * constructors end in the private one: the short one for outcomes without data, the long one for a
 * loaded profile. run checks the activity, hides the progress bar and branches on kind.
 * showProfile writes the fields into the activity's value views and avatar, and showToast replaces
 * whatever toast the activity holds. The activity's blocked, serverUrl, userId, toast and view
 * fields are shared state read or written here.
 */
package app.profile.tasks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import app.images.ImageTransformation;

import app.tasks.AvatarClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * Shows the outcome of the other-profile load on the UI thread. Kind 0 fills the profile views,
 * kind 1 reports that the server knows no such user and kind 2 that the load failed; every kind
 * hides the progress bar.
 */
public final class OtherProfileShowTask implements Runnable {

    public final Other_Profile_Activity activity;
    public final int kind;
    public final String name;
    public final String gender;
    public final String vipStatus;
    public final String label1;
    public final String label2;
    public final String label3;
    public final String location;
    public final String wish;
    public final String locationWe;
    /**
     * Both times are read as milliseconds since the epoch and go straight into Date.
     */
    public final long firstSeen;
    public final long lastSeen;

    /**
     * For outcomes with no profile data: every text is empty and both times are 0. Only kind 0
     * reaches showProfile, so other kinds never read these fields.
     */
    public OtherProfileShowTask(Other_Profile_Activity activity, int kind) {
        this(activity, kind, "", "", "", "", "", "", "", "", "", 0L, 0L);
    }

    public OtherProfileShowTask(Other_Profile_Activity activity, String name, String gender, String vipStatus,
                                String label1, String label2, String label3, String location, String wish,
                                String locationWe, long firstSeen, long lastSeen) {
        // Kind is fixed at 0 here, so a result built with profile data always goes to showProfile
        // unless the profile is blocked.
        this(activity, 0, name, gender, vipStatus, label1, label2, label3, location, wish, locationWe, firstSeen,
                lastSeen);
    }

    private OtherProfileShowTask(Other_Profile_Activity activity, int kind, String name, String gender,
                                 String vipStatus, String label1, String label2, String label3, String location,
                                 String wish, String locationWe, long firstSeen, long lastSeen) {
        this.activity = activity;
        this.kind = kind;
        this.name = name;
        this.gender = gender;
        this.vipStatus = vipStatus;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.location = location;
        this.wish = wish;
        this.locationWe = locationWe;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
    }

    @Override
    public final void run() {
        Other_Profile_Activity activity = this.activity;
        // A screen that is already closing gets no update at all, and its progress bar is left as
        // it is.
        if (activity.isFinishing()) {
            return;
        }
        // The bar is hidden before the switch, so it also goes away for a blocked kind 0 and for
        // both error kinds.
        activity.progressBar.setVisibility(View.GONE);
        switch (kind) {
            case 0:
                // A block set while the load was running keeps the profile hidden.
                if (activity.blocked) {
                    return;
                }
                showProfile(activity);
                break;
            case 1:
                showToast(activity, activity.getResources().getString(R.string.profile_no_user));
                break;
            // Any kind other than 0 and 1, such as 2, shows the data-load error.
            default:
                showToast(activity, activity.getResources().getString(R.string.error_data_load));
                break;
        }
    }

    private void showProfile(Other_Profile_Activity activity) {
        // An empty name is shown as anonymous, as in the city lists.
        activity.valueView4.setText(name.isEmpty() ? activity.getResources().getString(R.string.anonymous) : name);
        activity.valueView1.setText(label1);
        activity.valueView2.setText(label2);
        activity.valueView3.setText(label3);
        activity.valueView5.setText(location);
        activity.valueView6.setText(wish);
        activity.valueView7.setText(locationWe);
        // The dates use the device's default locale and time zone, in the pattern day.month.year
        // hours:minutes.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        activity.valueView8.setText(activity.getResources().getString(R.string.other_profile_first_seen,
                format.format(new Date(firstSeen))));
        activity.valueView9.setText(activity.getResources().getString(R.string.other_profile_last_seen,
                format.format(new Date(lastSeen))));
        // Only "1" is a paid (vip) user: the badge and the vip line show then.
        boolean vip = vipStatus.equals("1");
        activity.valueView10.setText(vip ? activity.getResources().getString(R.string.other_profile_vip) : "");
        activity.valueView10.setVisibility(vip ? View.VISIBLE : View.GONE);
        activity.badgeView.setVisibility(vip ? View.VISIBLE : View.GONE);
        // Only "1" means male, as in the city lists. The gender icon stays while the avatar loads
        // and when it fails.
        int genderIcon = gender.equals("1") ? R.drawable.male_btn : R.drawable.female_btn;
        activity.avatarView.setImageResource(genderIcon);
        // A null URL (no serverUrl, or a userId shorter than three characters) skips the load and
        // leaves the gender icon in place.
        String avatarUrl = AvatarClickListener.avatarUrl(activity.serverUrl, "small", activity.userId);
        if (avatarUrl != null) {
            // The gender icon is both the placeholder and the error image, so the view keeps it
            // until a download succeeds.
            Picasso.get().load(avatarUrl).transform(new ImageTransformation(0)).placeholder(genderIcon)
                    .error(genderIcon).into(activity.avatarView);
        }
    }

    /**
     * Static because it only uses the passed activity. Cancelling the held toast first stops quick
     * results from stacking. A BadTokenException, thrown when the window can no longer show the
     * toast, is swallowed.
     */
    private static void showToast(Other_Profile_Activity activity, String text) {
        try {
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            activity.toast.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
