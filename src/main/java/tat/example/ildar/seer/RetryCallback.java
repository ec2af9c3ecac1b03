/*
 * After a marker change request completes, starts a marker reload from the last known position
 * unless one is already loading or blocked. The reply is never read, so even an error status
 * triggers the reload; transport failures are only logged.
 */
package tat.example.ildar.seer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

public final class RetryCallback implements Callback {
  public final Main_Activity.MarkerChangeRequest holder;

  public RetryCallback(Main_Activity.MarkerChangeRequest holder) {
    this.holder = holder;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    Main_Activity.MarkerChangeRequest local = holder;
    if (!(local.outer.markersLoading || local.outer.markersBlocked)) {
      Main_Activity.MarkersLoadRequest.send(local.outer.new MarkersLoadRequest(), local.outer.lastLatitude, local.outer.lastLongitude);
    }
  }
}
