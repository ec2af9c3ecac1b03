/*
 * Handles the reply to a comment submission, where a non-empty JSON array counts as success. On
 * success the activity shows the success text, posts UiSetupTask with mode 1, clears commentText
 * and reloads markers from the last position unless a load is running or blocked. Empty arrays,
 * non-success codes and parse errors are only logged.
 */
package tat.example.ildar.seer;

import app.ui.handlers.UiSetupTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class ArrayMessageCallback implements Callback {
  public final Main_Activity.MarkersCallback holder;

  public ArrayMessageCallback(Main_Activity.MarkersCallback holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.MarkersCallback local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";

      final JSONArray temp = new JSONArray(new JSONTokener(responseData));
      if (temp.length() == 0) {
        return;
      }
      local.outer.showMessage(local.outer.getResources().getString(R.string.send_comment_success));
      // Views may only be touched on the UI thread, so the setup work is queued there while this
      // callback carries on in the worker thread.
      local.outer.runOnUiThread(new UiSetupTask(1, local.outer));

      local.outer.commentText = "";
      if (!(local.outer.markersLoading || local.outer.markersBlocked)) {
        Main_Activity.MarkersLoadRequest.send(local.outer.new MarkersLoadRequest(), local.outer.lastLatitude, local.outer.lastLongitude);
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (JSONException ex) {
      ex.printStackTrace();
    }
  }
}
