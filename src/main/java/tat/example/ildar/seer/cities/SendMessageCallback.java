/*
 * Handles the reply to a comment-posting request from City_Messages_List_Activity. A non-empty
 * JSON array confirms the comment: a toast is shown, the list is reloaded through loadMessages,
 * and selectedMessageId is cleared, in that order. A bad status, unreadable body or invalid JSON
 * shows a general error toast instead. A transport failure is only logged.
 */
package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

public final class SendMessageCallback
  implements Callback
{
  public final City_Messages_List_Activity.SendMessageHolder holder;

  public SendMessageCallback(final City_Messages_List_Activity.SendMessageHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, final IOException ex)
  {
    // Unlike the catch blocks below, this path shows no toast, so a dropped connection gives the
    // user no message.
    ex.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, final Response response)
  {
    final City_Messages_List_Activity.SendMessageHolder sendMessageHolder = this.holder;
    try {
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected code " + response);
      }
      final ResponseBody body = response.body();
      final String s = "";
      String text;
      if (body != null) {
        text = body.string();
      } else {
        text = "";
      }
      final JSONArray jsonArray = new JSONArray(new JSONTokener(text));
      // An empty array counts as neither success nor error: there is no toast and no reload, and
      // the selection is kept.
      if (jsonArray.length() != 0) {
        sendMessageHolder.activity.showToast(sendMessageHolder.activity.getResources().getString(R.string.text_comment_added));
        sendMessageHolder.activity.loadMessages();
        sendMessageHolder.activity.selectedMessageId = s;
      }
    } catch (IOException ioException) {
      ioException.printStackTrace();
      sendMessageHolder.activity.showToast(sendMessageHolder.activity.getResources().getString(R.string.error_general));
    } catch (JSONException ex) {
      ex.printStackTrace();
      sendMessageHolder.activity.showToast(sendMessageHolder.activity.getResources().getString(R.string.error_general));
    }
  }
}
