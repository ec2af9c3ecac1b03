package tat.example.ildar.seer;

import java.io.IOException;

import y6.A_2;
import y6.f_2;

public final class RetryCallback implements f_2 {
  public final Main_Activity.EmptyRequest2 holder;

  public RetryCallback(Main_Activity.EmptyRequest2 holder) {
    this.holder = holder;
  }

  @Override
  public final void d(IOException e) {
    e.printStackTrace();
  }

  /**
   * The reply's status and body are never read. Any reply triggers a marker reload unless one is
   * running or loads are blocked.
   */
  @Override
  public final void f(A_2 response) {
    Main_Activity.EmptyRequest2 local = holder;
    if (!(local.outer.markersLoading || local.outer.markersBlocked)) {
      Main_Activity.MarkersLoadRequest.send(local.outer.new MarkersLoadRequest(), local.outer.lastLatitude, local.outer.lastLongitude);
    }
  }
}
