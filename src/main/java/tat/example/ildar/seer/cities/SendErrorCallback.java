package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import y6.A_2;
import y6.C_2;
import y6.f_2;

public final class SendErrorCallback
  implements f_2
{
  public final City_Messages_List_Activity.SendErrorHolder holder;

  public SendErrorCallback(final City_Messages_List_Activity.SendErrorHolder holder)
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
    final City_Messages_List_Activity.SendErrorHolder sendErrorHolder = this.holder;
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
        sendErrorHolder.activity.showToast(sendErrorHolder.activity.getResources().getString(R.string.text_ticket_sent));
        sendErrorHolder.activity.selectedMessageId = s;
      }
    } catch (IOException ioException) {
      ioException.printStackTrace();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }
}
