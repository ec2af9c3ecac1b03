/*
 * Receives the marker-load reply and passes the raw body text, unparsed, to ShowMessageTask on the
 * UI thread. A non-success status or an unreadable body clears markersLoading and shows the
 * load-failure text, so a later load can start.
 */
package tat.example.ildar.seer;

import tasks.ShowMessageTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class MessageCallback implements Callback {
  public final Main_Activity.MarkersLoadRequest holder;

  public MessageCallback(Main_Activity.MarkersLoadRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
    // A transport failure ends the load too, or no marker load could start again.
    holder.outer.markersLoading = false;
  }

  @Override
  public final void onResponse(Call call, Response response) {
    final Main_Activity.MarkersLoadRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";
      // On success this method leaves markersLoading set.
      local.outer.runOnUiThread(new ShowMessageTask(this, 1, responseData));
    }
    catch (IOException ex) {
      ex.printStackTrace();
      local.outer.markersLoading = false;
      local.outer.showMessage(local.outer.getResources().getString(R.string.load_comment_failure));
    }
  }
}
