/*
 * Loads one user profile from a JSON array reply and routes it to one of four UI-thread tasks.
 * ApplyProfileTask gets the first element's fields, ShowNoUserTask handles an empty array,
 * ShowErrorTask handles bad JSON, and ShowFailureTask handles a bad status or unreadable body.
 * Every path except ApplyProfileTask clears commentsLoading first. Transport failures are only
 * logged.
 */
package tat.example.ildar.seer;

import tasks.ShowErrorTask;
import tasks.ShowFailureTask;

import app.ui.handlers.ApplyProfileTask;
import app.ui.handlers.ShowNoUserTask;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class UserProfileCallback implements Callback {
  public final Main_Activity.MarkerInfoRequest holder;
  /**
   * Not used here other than being forwarded unchanged into ApplyProfileTask.
   */
  public final q3.b_2 listener;

  public UserProfileCallback(Main_Activity.MarkerInfoRequest holder, q3.b_2 profileListener) {
    this.holder = holder;
    this.listener = profileListener;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.MarkerInfoRequest local = holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }

      // Read data in the worker thread
      final ResponseBody responseBody = response.body();
      final String responseData = responseBody != null ? responseBody.string() : "";

      // The inner try keeps JSON errors apart from I/O errors: parse problems reach ShowErrorTask,
      // while the outer catch reports status and read problems through ShowFailureTask.
      try {
        final JSONArray temp = new JSONArray(new JSONTokener(responseData));

        if (temp.length() != 0) {
          final JSONObject jsonObject = temp.getJSONObject(0);

          // All ten keys are required; if any is missing, or "cr" or "rc" cannot be read as an
          // int, the lookup throws and the profile ends in ShowErrorTask.
          final int commentCount = jsonObject.getInt("cr");
          final int registrationTime = jsonObject.getInt("rc");
          final String userId = jsonObject.getString("us_id");
          final String nick = jsonObject.getString("us_nm");

          final String healthStatus = jsonObject.getString("hs");
          final String healthItems = jsonObject.getString("hi");
          final String healthNames = jsonObject.getString("hn");

          final String getStatus = jsonObject.getString("gi");
          final String getItems = jsonObject.getString("gn");
          final String getNames = jsonObject.getString("mi");

          // The six string fields are logged at debug level under the tag shown before being
          // applied.
          Log.d("sss1", healthStatus);
          Log.d("sss1", healthItems);
          Log.d("sss1", healthNames);

          Log.d("sss1", getStatus);
          Log.d("sss1", getItems);
          Log.d("sss1", getNames);

          local.outer.runOnUiThread(new ApplyProfileTask(this, listener, commentCount, registrationTime,
                  userId, nick, healthStatus, healthItems, healthNames, getStatus, getItems,
                  getNames));
        }
        else {
          local.outer.commentsLoading = false;
          local.outer.runOnUiThread(new ShowNoUserTask(0, this));
        }
      }
      catch (JSONException ex) {
        local.outer.commentsLoading = false;
        ex.printStackTrace();
        local.outer.runOnUiThread(new ShowErrorTask(1, this));
      }
    } catch (IOException e) {
      local.outer.commentsLoading = false;
      e.printStackTrace();
      local.outer.runOnUiThread(new ShowFailureTask(1, this));
    }
  }
}
