package tat.example.ildar.seer;

import tasks.ShowMessageTask;

import java.io.IOException;

import y6.A_2;
import y6.C_2;
import y6.f_2;

/**
 * Hands the reply body to the UI as raw text without parsing it here.
 */
public final class MessageCallback implements f_2 {
  public final Main_Activity.MarkersLoadRequest holder;

  public MessageCallback(Main_Activity.MarkersLoadRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void d(IOException e) {
    e.printStackTrace();
    // A transport failure ends the load too, or no marker load could start again.
    holder.outer.markersLoading = false;
  }

  @Override
  public final void f(A_2 response) {
    final Main_Activity.MarkersLoadRequest local = holder;
    try {
      if (!response.d()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final C_2 responseBody = response.i;
      final String responseData = responseBody != null ? responseBody.f() : "";
      local.outer.runOnUiThread(new ShowMessageTask(this, 1, responseData));
    }
    catch (IOException ex) {
      // Clears markersLoading so reloads guarded by that flag can start again.
      ex.printStackTrace();
      local.outer.markersLoading = false;
      local.outer.showMessage(local.outer.getResources().getString(R.string.load_comment_failure));
    }
  }
}
