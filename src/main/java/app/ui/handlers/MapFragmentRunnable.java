package app.ui.handlers;

import com.google.android.gms.maps.SupportMapFragment;

import tat.example.ildar.seer.Main_Activity;

/**
 * Kind 0 (the only kind created) asks the main screen's map fragment for its map;
 * Main_Activity.onMapReady receives it.
 */
public final class MapFragmentRunnable implements Runnable {

    public final int kind;
    public final Main_Activity activity;
    public final SupportMapFragment fragment;

    public MapFragmentRunnable(Main_Activity activity, int kind, SupportMapFragment fragment) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The map may have arrived while this waited on the UI thread.
        if (!activity.isFinishing() && activity.googleMap == null) {
            fragment.getMapAsync(activity);
        }
    }
}
