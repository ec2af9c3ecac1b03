package listeners;

import android.widget.SeekBar;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The wider radius of the city message list: the default radius plus the seek bar's progress.
 * Letting go of the bar applies the radius, tells it in a toast and reloads the list.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final City_Messages_List_Activity activity;

    public SeekBarListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        City_Messages_List_Activity activity = this.activity;
        activity.playClickSound();
        int radius = activity.defaultRadius + seekBar.getProgress();
        activity.showToast(activity.getResources().getString(R.string.cities_radius_value, radius));
        TabSelectedListener.setRadius(activity, radius);
    }
}
