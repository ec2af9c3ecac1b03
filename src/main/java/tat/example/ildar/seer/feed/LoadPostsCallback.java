/*
 * Processes one page of feed posts for Feed_Posts_List_Activity. The reply array first updates the
 * activity's paging counters. Each object is then read field by field into an AddPostRunnable
 * posted to the UI thread, and an empty array clears hasMorePosts. Every path through onResponse
 * posts a FeedLoadEndRunnable last, while onFailure calls loadFailed directly on the OkHttp
 * thread.
 */
package tat.example.ildar.seer.feed;

import app.ui.handlers.FeedLoadEndRunnable;

import feedtasks.AddPostRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class LoadPostsCallback
  implements Callback
{
  public final Feed_Posts_List_Activity.LoadPostsHolder holder;

  public LoadPostsCallback(final Feed_Posts_List_Activity.LoadPostsHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, final IOException ex)
  {
    ex.printStackTrace();
    // A failed request ends the load too: the reserve server is tried, else the user is told.
    this.holder.activity.loadFailed();
  }

  @Override
  public final void onResponse(Call call, final Response response)
  {
    final Feed_Posts_List_Activity.LoadPostsHolder loadPostsHolder = this.holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }
      final ResponseBody body = response.body();
      String text;
      if (body != null) {
        text = body.string();
      }
      else {
        text = "";
      }
      final JSONArray jsonArray = new JSONArray(new JSONTokener(text));
      if (jsonArray.length() != 0) {
        // The counters are updated before any post is parsed, so a JSONException in a later object
        // still leaves them counting the whole page.
        loadPostsHolder.activity.lastLoadedCount = jsonArray.length();
        loadPostsHolder.activity.loadedCount += jsonArray.length();
        // With pages of 20, the second page raises loadedCount from 20 to 40, which exceeds 30 and
        // sets startOffset to 20.
        if (loadPostsHolder.activity.loadedCount > 30) {
          loadPostsHolder.activity.startOffset = loadPostsHolder.activity.loadedCount - 20;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
          final JSONObject jsonObject = jsonArray.getJSONObject(i);
          // This field is overwritten for every object, so the last post's value remains.
          loadPostsHolder.activity.remainingCount = jsonObject.getInt("rm");
          final int length = jsonArray.length();
          final String message = jsonObject.getString("ms");
          final String groupId = jsonObject.getString("gi");
          final String groupName = jsonObject.getString("gn");
          final int messageType = jsonObject.getInt("mt");
          final long userId = jsonObject.getLong("uid");
          final String name = jsonObject.getString("nm");
          final long ns = jsonObject.getLong("ns");
          final long date = jsonObject.getLong("dt");
          final String messageId = jsonObject.getString("mid");
          final int likeCount = jsonObject.getInt("lc");
          final int commentCount = jsonObject.getInt("cc");
          final int repostCount = jsonObject.getInt("rc");
          final int isFlag = jsonObject.getInt("is");
          final int ic = jsonObject.getInt("ic");
          final String as = jsonObject.getString("as");
          final String srv = jsonObject.getString("srv");
          final String uo = jsonObject.getString("uo");
          final String bs = jsonObject.getString("bs");
          final int fz = jsonObject.getInt("fz");
          final String vs = jsonObject.getString("vs");
          try {
            // Each post carries its index and the page length, from (0,20) through (19,20) for a
            // page of 20. An IndexOutOfBoundsException skips only that post.
            loadPostsHolder.activity.runOnUiThread(new AddPostRunnable(loadPostsHolder.activity, ns, date, groupId, groupName, name, message, messageType, messageId, userId, likeCount, commentCount, repostCount, isFlag, ic, as, srv, uo, bs, fz, vs, i, length));
          }
          catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
          }
        }
      }
      else {
        loadPostsHolder.activity.hasMorePosts = false;
      }
    }
    catch (IOException readError) {
      // These errors are only logged and leave hasMorePosts unchanged. The end runnable below
      // still runs.
      readError.printStackTrace();
    }
    catch (JSONException ex3) {
      ex3.printStackTrace();
    }
    // Every onResponse path reaches this line, so each response posts one FeedLoadEndRunnable.
    loadPostsHolder.activity.runOnUiThread(new FeedLoadEndRunnable(1, this));
  }
}
