/*
 * Handles the server reply to a message-list request for City_Messages_List_Activity by turning
 * each JSON object in the returned array into a MessageInsertTask. Each task is posted to the UI
 * thread. OkHttp calls both callbacks off the main thread, so all activity updates go through
 * runOnUiThread. Every outcome ends by posting a LoadMessagesRunnable built with this callback and
 * 0. That post comes after any insert or MainThreadAction posts.
 */
package tat.example.ildar.seer.cities;

import app.ui.handlers.MainThreadAction;
import citytasks.LoadMessagesRunnable;
import app.listeners.MessageInsertTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class LoadMessagesCallback
  implements Callback
{
  public final City_Messages_List_Activity.LoadMessagesHolder holder;

  public LoadMessagesCallback(final City_Messages_List_Activity.LoadMessagesHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, final IOException ex)
  {
    ex.printStackTrace();
    // A failed request ends the load as an empty reply does, so later reloads are not blocked.
    this.holder.activity.runOnUiThread(new MainThreadAction(1, this.holder.activity));
    this.holder.activity.runOnUiThread(new LoadMessagesRunnable(this, 0));
  }

  @Override
  public final void onResponse(Call call, final Response response)
  {
    final City_Messages_List_Activity.LoadMessagesHolder loadMessagesHolder = this.holder;
    try {
      // A non-2xx status is thrown as an IOException so it takes the same log-and-MainThreadAction
      // path as read errors.
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }
      final ResponseBody body = response.body();
      String text;
      if (body != null) {
        text = body.string();
      } else {
        // A missing body becomes "", which org.json rejects with a JSONException, so it is handled
        // as malformed data, not as an empty array.
        text = "";
      }
      final JSONArray jsonArray = new JSONArray(new JSONTokener(text));
      if (jsonArray.length() == 0) {
        loadMessagesHolder.activity.runOnUiThread(new MainThreadAction(1, loadMessagesHolder.activity));
      } else {
        // Each object is posted with its index and the array length: three objects give (0,3),
        // (1,3) and (2,3). A JSONException on a later object stops the loop, but tasks already
        // posted stay queued.
        int index = 0;
        while (index < jsonArray.length()) {
          final JSONObject jsonObject = jsonArray.getJSONObject(index);
          // These two activity fields are overwritten for every object, so the last object's
          // values remain.
          loadMessagesHolder.activity.unusedCounter = jsonObject.getInt("rm");
          loadMessagesHolder.activity.userName = jsonObject.getString("mynm");
          final int length = jsonArray.length();
          final String message = jsonObject.getString("ms");
          final long userId = jsonObject.getLong("uid");
          final String name = jsonObject.getString("nm");
          final long ns = jsonObject.getLong("ns");
          final long date = jsonObject.getLong("dt");
          final String messageId = jsonObject.getString("mid");
          final int likeCount = jsonObject.getInt("lc");
          final int commentCount = jsonObject.getInt("cc");
          final int repostCount = jsonObject.getInt("rc");
          final int isFlag = jsonObject.getInt("is");
          final String srv = jsonObject.getString("srv");
          final String uo = jsonObject.getString("uo");
          final City_Messages_List_Activity activity = loadMessagesHolder.activity;
          try {
            // The catch covers only this item, and the loop still moves on to the next index.
            final MessageInsertTask messageInsertTask = new MessageInsertTask(activity, ns, date, name, message, messageId, userId, likeCount, commentCount, repostCount, isFlag, srv, uo, index, length);
            activity.runOnUiThread(messageInsertTask);
          } catch (IndexOutOfBoundsException ioException) {
            ioException.printStackTrace();
          }
          index = index + 1;
        }
      }
    } catch (IOException readError) {
      readError.printStackTrace();
      loadMessagesHolder.activity.runOnUiThread(new MainThreadAction(1, loadMessagesHolder.activity));
    } catch (JSONException ex) {
      ex.printStackTrace();
      loadMessagesHolder.activity.runOnUiThread(new MainThreadAction(1, loadMessagesHolder.activity));
    }
    // This runs after both the success path and the caught-error paths, so every response ends the
    // load here.
    loadMessagesHolder.activity.runOnUiThread(new LoadMessagesRunnable(this, 0));
  }
}
