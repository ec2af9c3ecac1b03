package tat.example.ildar.seer;

import java.io.IOException;

import y6.A_2;
import y6.f_2;

/**
 * Every reply is discarded. Only failures leave a trace, as a stack trace.
 */
public final class IgnoreCallback implements f_2 {
  @Override
  public final void d(IOException e) {
    e.printStackTrace();
  }

  @Override
  public final void f(A_2 response) {}
}
