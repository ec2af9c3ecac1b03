package tasks;

import app.ui.handlers.AddMarkerRunnable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.MessageCallback;
import tat.example.ildar.seer.R;

/**
 * Kind 1 (the only kind created): the markers around the driver arrived (MessageCallback's raw
 * reply); the load is over, so the next one may start.
 */
public final class ShowMessageTask implements Runnable {

    public final int kind;
    public final MessageCallback callback;
    public final String body;

    public ShowMessageTask(MessageCallback callback, int kind, String body) {
        this.kind = kind;
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        Main_Activity activity = callback.holder.outer;
        activity.markersLoading = false;
        showMarkers(activity, body);
    }

    /**
     * body: [{pos_id, pos_type, pos_lat, pos_lon, pos_speed}]. The server's markers on the map are
     * replaced by these (own markers, which carry no tag, stay); each goes on through
     * AddMarkerRunnable (tag = its id, snippet = its type) unless the filter hides its type. A
     * reply that doesn't parse leaves the map as it is.
     */
    public static void showMarkers(Main_Activity activity, String body) {
        activity.lastMarkersBody = body;
        if (activity.googleMap == null) {
            return;
        }
        try {
            JSONArray rows = new JSONArray(new JSONTokener(body));
            Iterator<Marker> shown = activity.markerQueue.iterator();
            while (shown.hasNext()) {
                Marker marker = shown.next();
                if (marker.getTag() != null) {
                    marker.remove();
                    shown.remove();
                }
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                int type = row.getInt("pos_type");
                if (!activity.isMarkerTypeShown(type)) {
                    continue;
                }
                String speed = row.getString("pos_speed");
                String title = activity.markerTypeName(type)
                        + (speed.isEmpty() ? "" : " " + activity.getResources().getString(R.string.main_marker_speed, speed));
                new AddMarkerRunnable(activity, new MarkerOptions()
                        .position(new LatLng(row.getDouble("pos_lat"), row.getDouble("pos_lon")))
                        .title(title).snippet(String.valueOf(type))).run();
                activity.markerQueue.get(activity.markerQueue.size() - 1).setTag(row.getString("pos_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
