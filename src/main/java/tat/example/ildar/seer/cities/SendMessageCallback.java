package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import y6.A_2;
import y6.C_2;
import y6.f_2;

public final class SendMessageCallback
  implements f_2
{
  public final City_Messages_List_Activity.SendMessageHolder holder;

  public SendMessageCallback(final City_Messages_List_Activity.SendMessageHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void d(final IOException ex)
  {
    ex.printStackTrace();
  }

  @Override
  public final void f(final A_2 response)
  {
    final City_Messages_List_Activity.SendMessageHolder sendMessageHolder = this.holder;
    try {
      if (!response.d()) {
        throw new IOException("Unexpected code " + response);
      }
      final C_2 body = response.i;
      final String s = "";
      String text;
      if (body != null) {
        text = body.f();
      } else {
        text = "";
      }
      final JSONArray jsonArray = new JSONArray(new JSONTokener(text));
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
