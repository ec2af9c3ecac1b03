/*
 * Gets a short link for sharing a feed post and passes it to ShowFeedShortLinkRunnable on the UI
 * thread of Feed_Posts_List_Activity. A successful reply with a non-empty JSON object supplies its
 * "shortLink" value. A transport failure, non-2xx status, unreadable or empty body, empty object
 * or missing key all pass "" instead. Each callback invocation therefore posts exactly one
 * runnable.
 */
package tat.example.ildar.seer.feed;

import feedtasks.ShowFeedShortLinkRunnable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class FeedShortLinkCallback
  implements Callback
{
  public final Feed_Posts_List_Activity.ShareLinkHolder holder;

  public FeedShortLinkCallback(final Feed_Posts_List_Activity.ShareLinkHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, final IOException ex)
  {
    ex.printStackTrace();
    holder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(holder.activity, ""));
  }

  @Override
  public final void onResponse(Call call, final Response response)
  {
    final Feed_Posts_List_Activity.ShareLinkHolder shareLinkHolder = this.holder;
    try {
      // Throwing here sends a bad status into the IOException catch, so it needs no separate
      // branch.
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }
      final ResponseBody responseBody = response.body();
      String text;
      if (responseBody != null) {
        text = responseBody.string();
      }
      else {
        text = "";
      }
      final JSONObject jsonObject = new JSONObject(new JSONTokener(text));
      if (jsonObject.length() != 0) {
        // A reply of {"shortLink":""} also yields "", so the runnable cannot tell it apart from a
        // failure.
        final String string = jsonObject.getString("shortLink");
        shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, string));
      }
      else {
        shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
    } catch (JSONException jsonError) {
      jsonError.printStackTrace();
      shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
    }
  }
}
