/*
 * Handles the reply to a marker request on OkHttp's worker thread by parsing the body as a JSON
 * array. A non-empty array makes the activity show the send-failure text and start a fresh marker
 * load from the last known position. An empty array, a non-success status, unparsable text and
 * transport failures end with at most a printed stack trace.
 */
package tat.example.ildar.seer;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class ArrayCheckCallback implements Callback {
  public final Main_Activity.UnconfirmMarkerRequest holder;

  public ArrayCheckCallback(Main_Activity.UnconfirmMarkerRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.UnconfirmMarkerRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";

      final JSONArray temp = new JSONArray(new JSONTokener(responseData));
      // An empty array such as "[]" counts as nothing to report, so neither a message nor a reload
      // follows.
      if (temp.length() == 0) {
        return;
      }
      // The message and the reload are skipped together while markersLoading or markersBlocked is
      // set; for example, with markersLoading true, nothing visible happens.
      if (!(local.outer.markersLoading || local.outer.markersBlocked)) {
        local.outer.showMessage(local.outer.getResources().getString(R.string.send_failure));
        Main_Activity.MarkersLoadRequest.send(local.outer.new MarkersLoadRequest(), local.outer.lastLatitude, local.outer.lastLongitude);
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }
}
