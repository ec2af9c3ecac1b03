/*
 * Fetches a short link for reposting and hands it to a RepostMessageTask on the UI thread. The
 * reply is read as one JSON object, and its "shortLink" string is passed on. Every failure path
 * passes "" instead, so each callback invocation posts exactly one RepostMessageTask whatever the
 * outcome.
 */
package tat.example.ildar.seer.cities;

import app.listeners.RepostMessageTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class ShortLinkCallback
  implements Callback
{
  public final City_Messages_List_Activity.ShortLinkHolder holder;

  public ShortLinkCallback(final City_Messages_List_Activity.ShortLinkHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, final IOException ex)
  {
    ex.printStackTrace();
    holder.activity.runOnUiThread(new RepostMessageTask(holder.activity, ""));
  }

  @Override
  public final void onResponse(Call call, final Response response)
  {
    final City_Messages_List_Activity.ShortLinkHolder shortLinkHolder = this.holder;
    try {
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
      // An absent body becomes "", which JSONObject rejects, so that case also ends in the ""
      // repost.
      final JSONObject jsonObject = new JSONObject(new JSONTokener(text));
      // A non-empty object without "shortLink" makes getString throw JSONException. It then lands
      // in the catch below and still yields "".
      if (jsonObject.length() != 0) {
        final String string = jsonObject.getString("shortLink");
        shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, string));
      }
      else {
        shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
    } catch (JSONException jsonError) {
      jsonError.printStackTrace();
      shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
    }
  }
}
