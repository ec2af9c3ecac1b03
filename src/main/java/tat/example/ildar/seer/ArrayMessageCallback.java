package tat.example.ildar.seer;

import app.ui.handlers.UiSetupTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import y6.A_2;
import y6.C_2;
import y6.f_2;

/**
 * Only a non-empty JSON array counts as success. Every failure, including a bad status code or
 * unparsable body, is only logged and the user is told nothing.
 */
public final class ArrayMessageCallback implements f_2 {
  public final Main_Activity.MarkersCallback holder;

  public ArrayMessageCallback(Main_Activity.MarkersCallback holder) {
    this.holder = holder;
  }

  @Override
  public final void d(IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void f(A_2 response) {
    Main_Activity.MarkersCallback local = holder;
    try {
      if (!response.d()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final C_2 responseBody = response.i;
      // A missing body becomes "", which the array parser rejects with JSONException, so it is
      // logged like a failed status.
      final String responseData = responseBody != null ? responseBody.f() : "";

      final JSONArray temp = new JSONArray(new JSONTokener(responseData));
      // An empty array shows no message and keeps the comment text.
      if (temp.length() == 0) {
        return;
      }
      local.outer.showMessage(local.outer.getResources().getString(R.string.send_comment_success));
      local.outer.runOnUiThread(new UiSetupTask(1, local.outer));

      local.outer.commentText = "";
      // Reloads markers at the last known position only when no load is running and loads are not
      // blocked.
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
