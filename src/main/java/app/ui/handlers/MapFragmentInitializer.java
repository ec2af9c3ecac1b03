/*
 * Runnable that hands the map fragment to the UI thread for setup, but only while the main
 * activity is not finishing and still has no map.
 */
package app.ui.handlers;

import com.google.android.gms.maps.SupportMapFragment;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MapFragmentInitializer
    implements Runnable
{

    public final Main_Activity activity;

    public MapFragmentInitializer(Main_Activity main_activity)
    {
        activity = main_activity;
    }

    @Override
    public final void run()
    {
        // Once googleMap is set, further runs do nothing. If no fragment is found under R.id.map,
        // the run also ends without effect.
        if(!activity.isFinishing() && activity.googleMap == null)
        {
            SupportMapFragment fragment = (SupportMapFragment)activity.getSupportFragmentManager().findFragmentById(R.id.map);
            if(fragment != null)
            {
                activity.runOnUiThread(new MapFragmentRunnable(activity, 0, fragment));
            }
        }
    }
}
