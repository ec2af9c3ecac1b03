/*
 * Loads comment text by passing the raw body, unparsed, to ShowTextTask on the UI thread. A
 * non-success status or a body read error shows the load-failure text, while a transport failure
 * is only logged.
 */
package tat.example.ildar.seer;

import app.ui.handlers.ShowTextTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class TextResponseCallback implements Callback {
  public final Main_Activity.CommentLoadRequest holder;

  public TextResponseCallback(Main_Activity.CommentLoadRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.CommentLoadRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        // Throwing here routes a bad status through the same catch as a read error, so both show
        // the same message.
        throw new IOException("Unexpected code " + response);
      }
      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";
      local.outer.runOnUiThread(new ShowTextTask(0, this, responseData));
    }
    catch (IOException ex) {
      ex.printStackTrace();
      local.outer.showMessage(local.outer.getResources().getString(R.string.load_comment_failure));
    }
  }
}
