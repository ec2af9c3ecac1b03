package tat.example.ildar.seer;

import app.ui.handlers.ShowTextTask;

import java.io.IOException;

import y6.A_2;
import y6.C_2;
import y6.f_2;

/**
 * Passes the raw body to the UI without parsing. Only status or I/O failures show the load-failure
 * message.
 */
public final class TextResponseCallback implements f_2 {
  public final Main_Activity.CommentLoadRequest holder;

  public TextResponseCallback(Main_Activity.CommentLoadRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void d(IOException e) {
    // Transport failures are only logged and show no message.
    e.printStackTrace();
  }

  @Override
  public final void f(A_2 response) {
    Main_Activity.CommentLoadRequest local = holder;
    try {
      if (!response.d()) {
        throw new IOException("Unexpected code " + response);
      }
      // Read data in the worker thread
      final C_2 responseBody = response.i;
      // A missing body is shown as an empty string, not treated as an error.
      final String responseData = responseBody != null ? responseBody.f() : "";
      local.outer.runOnUiThread(new ShowTextTask(0, this, responseData));
    }
    catch (IOException ex) {
      ex.printStackTrace();
      local.outer.showMessage(local.outer.getResources().getString(R.string.load_comment_failure));
    }
  }
}
