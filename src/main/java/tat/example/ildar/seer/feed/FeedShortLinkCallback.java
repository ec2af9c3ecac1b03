package tat.example.ildar.seer.feed;

import feedtasks.ShowFeedShortLinkRunnable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import y6.A_2;
import y6.C_2;
import y6.f_2;

public final class FeedShortLinkCallback
  implements f_2
{
  public final Feed_Posts_List_Activity.ShareLinkHolder holder;

  public FeedShortLinkCallback(final Feed_Posts_List_Activity.ShareLinkHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void d(final IOException ex)
  {
    ex.printStackTrace();
    holder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(holder.activity, ""));
  }

  @Override
  public final void f(final A_2 response)
  {
    final Feed_Posts_List_Activity.ShareLinkHolder shareLinkHolder = this.holder;
    try {
      if (!response.d()) {
        throw new IOException("Unexpected code " + response);
      }
      final C_2 responseBody = response.i;
      String text;
      if (responseBody != null) {
        text = responseBody.f();
      }
      else {
        text = "";
      }
      final JSONObject jsonObject = new JSONObject(new JSONTokener(text));
      if (jsonObject.length() != 0) {
        final String string = jsonObject.getString("shortLink");
        shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, string));
      }
      else {
        shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
    } catch (JSONException ex2) {
      ex2.printStackTrace();
      shareLinkHolder.activity.runOnUiThread(new ShowFeedShortLinkRunnable(shareLinkHolder.activity, ""));
    }
  }
}
