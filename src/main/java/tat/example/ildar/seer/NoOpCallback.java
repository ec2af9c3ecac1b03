package tat.example.ildar.seer;

import java.io.IOException;

import y6.A_2;
import y6.f_2;

/**
 * The reply is ignored entirely. Failures are only logged.
 */
public final class NoOpCallback implements f_2 {
  @Override
  public final void d(IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void f(A_2 response) {}
}
