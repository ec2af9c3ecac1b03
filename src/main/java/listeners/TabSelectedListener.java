package listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import app.listeners.DismissClickListener;
import app.listeners.OpenPayClickListener;
import app.listeners.ResetFlagCancelListener;
import app.ui.handlers.ImageToastDialogListener;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The radius tabs of the city message list. Tab 0 searches the default radius and hides the seek
 * bar. Tab 1 is the wider radius chosen on the seek bar: a premium user gets it at once; anyone
 * else is offered a rewarded ad (which grants premium) or the payment screen, in a dialog that is
 * shown once at a time (isRefreshing) and keeps the default radius meanwhile.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final City_Messages_List_Activity activity;

    public TabSelectedListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        City_Messages_List_Activity activity = this.activity;
        activity.playClickSound();
        if (tab.getPosition() == 0) {
            activity.isFlagH = false;
            activity.seekBar.setVisibility(View.GONE);
            setRadius(activity, activity.defaultRadius);
        } else {
            activity.isFlagH = true;
            openWideRadius();
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Tab 1 chosen again after its dialog was closed offers the wider radius again.
        if (tab.getPosition() != 0 && this.activity.seekBar.getVisibility() != View.VISIBLE) {
            this.activity.playClickSound();
            openWideRadius();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    private void openWideRadius() {
        City_Messages_List_Activity activity = this.activity;
        if (activity.isPremium) {
            activity.seekBar.setVisibility(View.VISIBLE);
            setRadius(activity, activity.defaultRadius + activity.seekBar.getProgress());
        } else if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.cities_radius_title);
            builder.setMessage(R.string.cities_radius_message);
            builder.setPositiveButton(R.string.cities_radius_watch_ad, new ImageToastDialogListener(activity, 1));
            builder.setNeutralButton(R.string.cities_radius_buy, new OpenPayClickListener(activity));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener());
            builder.setOnCancelListener(new ResetFlagCancelListener(activity));
            builder.create().show();
        }
    }

    /** A changed radius reloads the list from the start (the tabs and SeekBarListener). */
    static void setRadius(City_Messages_List_Activity activity, int radius) {
        if (activity.radius != radius) {
            activity.radius = radius;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadMessages();
        }
    }
}
