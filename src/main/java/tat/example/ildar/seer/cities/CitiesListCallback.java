package tat.example.ildar.seer.cities;

import android.view.View;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.CityListItemTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import tat.example.ildar.seer.R;

/**
 * The reply to a cities list request: a JSON array of {ci, nm, lat, lon, rm}. Each city is posted
 * as its own CityListItemTask; then the load ends (progress hidden, the next page allowed while rm
 * says more cities follow). An empty first page says no city is near; a failed request says the
 * data could not be loaded.
 */
public final class CitiesListCallback implements Callback {

    public final Cities_List_Activity activity;

    public CitiesListCallback(Cities_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        end(-1, R.string.error_data_load);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Cities_List_Activity activity = this.activity;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            JSONArray rows = new JSONArray(response.body().string());
            int remaining = 0;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                remaining = row.getInt("rm");
                activity.runOnUiThread(new CityListItemTask(activity, row.getInt("ci"), row.getDouble("lat"),
                        row.getDouble("lon"), row.getString("nm"), i, rows.length()));
            }
            end(remaining, rows.length() == 0 && activity.loadMode == 0 ? R.string.cities_none : 0);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            end(-1, R.string.error_data_load);
        } finally {
            response.close();
        }
    }

    /** remaining < 0: the request failed, no further page is asked for. */
    private void end(final int remaining, final int toastId) {
        final Cities_List_Activity activity = this.activity;
        activity.runOnUiThread(() -> {
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.remainingCount = Math.max(remaining, 0);
            activity.isLoading = false;
            if (toastId != 0) {
                activity.showToast(activity.getResources().getString(toastId));
            }
        });
    }
}
