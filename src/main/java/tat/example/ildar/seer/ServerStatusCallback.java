/*
 * Processes the server status reply: the first element of a JSON array supplies the values "p" and
 * "v" and a count "ns" that resets the activity's timer, after which push messaging is
 * initialised. An empty array skips straight to push setup. A null body, a non-success status, a
 * read or parse error, a missing key and a transport failure each call retryRequest instead.
 */
package tat.example.ildar.seer;

import app.ui.handlers.ServerStatusTask;
import app.ui.handlers.ShowInfoTask;
import app.ui.handlers.StartTimerTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class ServerStatusCallback implements Callback {
  public final Main_Activity.ServerStatusRequest holder;

  public ServerStatusCallback(Main_Activity.ServerStatusRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    Main_Activity.retryRequest(holder.outer);
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.ServerStatusRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";
      // A null body is retried directly instead of parsing the empty string it produced above.
      if (responseBody == null) {
        Main_Activity.retryRequest(local.outer);
        return;
      }
      final JSONArray temp = new JSONArray(new JSONTokener(responseData));
      if (temp.length() == 0) {
        local.outer.initPushMessaging();
        return;
      }
      final JSONObject jsonObject = temp.getJSONObject(0);
      final int postStatus = jsonObject.getInt("p");

      // A value of 0 sets statusCleared and sends code 0; any other value sends code 1, sets
      // statusFlagged and posts ServerStatusTask to the UI thread.
      if (postStatus == 0) {
        local.outer.statusCleared = true;
        local.outer.sendAsync(0, "adsfrod");
      }
      else {
        local.outer.sendAsync(1, "adsfrod");
        local.outer.statusFlagged = true;
        local.outer.runOnUiThread(new ServerStatusTask(1, this));
      }

      final int version = jsonObject.getInt("v");
      if (version == 1) {
        local.outer.runOnUiThread(new ShowInfoTask(0, local.outer));
      }

      // Throws if the nickname field is missing
      jsonObject.getString("nm");

      // "ns" is taken as seconds and back-dated from now; for example, ns = 90 puts
      // timerStartMillis 90 000 ms in the past, and timerCount restarts at 0.
      local.outer.timerStartMillis = System.currentTimeMillis() - (jsonObject.getLong("ns") * 1000L);
      local.outer.timerCount = 0;
      // The timer task is posted only while timerStarted is false; otherwise only the start point
      // moves.
      if (!local.outer.timerStarted) {
        local.outer.runOnUiThread(new StartTimerTask(local.outer, 0));
      }
      local.outer.initPushMessaging();
    }
    catch (IOException ex) {
      ex.printStackTrace();
      Main_Activity.retryRequest(local.outer);
    }
    catch (JSONException ex) {
      // By the time a later key lookup fails, the sendAsync call and flag updates for "p" may
      // already have run before this retry.
      ex.printStackTrace();
      Main_Activity.retryRequest(local.outer);
    }
  }
}
