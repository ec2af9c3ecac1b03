/*
 * Fire-and-forget handler: a transport failure is only logged, and any reply, successful or not,
 * is ignored unread.
 */
package tat.example.ildar.seer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

public final class IgnoreCallback implements Callback {
  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {}
}
