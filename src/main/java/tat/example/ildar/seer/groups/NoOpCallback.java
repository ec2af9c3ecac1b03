package tat.example.ildar.seer.groups;

import java.io.IOException;

/**
 * d logs the exception, and f ignores every reply.
 */
public final class NoOpCallback implements y6.f_2 {

    public NoOpCallback() {
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void f(y6.A_2 response) {
    }

}
