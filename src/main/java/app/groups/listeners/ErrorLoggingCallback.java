package app.groups.listeners;

import java.io.IOException;

/**
 * Network failures are only printed; responses are ignored.
 */
public final class ErrorLoggingCallback implements y6.f_2 {
    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }
    @Override
    public final void f(y6.A_2 response) {
    }
}
