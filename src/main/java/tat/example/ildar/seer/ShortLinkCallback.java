/*
 * Resolves a short link from a JSON object reply, not an array, and hands the outcome to
 * RepostTask on the UI thread with mode 0. The link comes from the "shortLink" key of a non-empty
 * object.
 */
package tat.example.ildar.seer;

import app.ui.handlers.RepostTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

/**
 * Every handled reply ends by posting RepostTask, and every failure posts it with "".
 */
public final class ShortLinkCallback implements Callback {
  public final Main_Activity.ShortLinkRequest holder;

  public ShortLinkCallback(Main_Activity.ShortLinkRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
    holder.outer.runOnUiThread(new RepostTask(holder.outer, "", 0));
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.ShortLinkRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";
      final JSONObject temp = new JSONObject(new JSONTokener(responseData));

      // An empty object "{}" has length 0 and yields "". A non-empty object without "shortLink"
      // makes getString throw, which also ends in "" through the catch below. {"shortLink":"s"}
      // yields "s".
      if (temp.length() != 0) {
        final String shortLink = temp.getString("shortLink");
        local.outer.runOnUiThread(new RepostTask(local.outer, shortLink, 0));
      }
      else {
        local.outer.runOnUiThread(new RepostTask(local.outer, "", 0));
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      local.outer.runOnUiThread(new RepostTask(local.outer, "", 0));
    }
    catch (JSONException ex) {
      ex.printStackTrace();
      local.outer.runOnUiThread(new RepostTask(local.outer, "", 0));
    }
  }
}
