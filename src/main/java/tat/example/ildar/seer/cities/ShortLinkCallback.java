package tat.example.ildar.seer.cities;

import app.listeners.RepostMessageTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import y6.A_2;
import y6.C_2;
import y6.f_2;

public final class ShortLinkCallback
  implements f_2
{
  public final City_Messages_List_Activity.ShortLinkHolder holder;

  public ShortLinkCallback(final City_Messages_List_Activity.ShortLinkHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void d(final IOException ex)
  {
    ex.printStackTrace();
    holder.activity.runOnUiThread(new RepostMessageTask(holder.activity, ""));
  }

  @Override
  public final void f(final A_2 response)
  {
    final City_Messages_List_Activity.ShortLinkHolder shortLinkHolder = this.holder;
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
        shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, string));
      }
      else {
        shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
    } catch (JSONException ex2) {
      ex2.printStackTrace();
      shortLinkHolder.activity.runOnUiThread(new RepostMessageTask(shortLinkHolder.activity, ""));
    }
  }
}
