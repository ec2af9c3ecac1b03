package tat.example.ildar.seer.groups;

import java.io.IOException;

/**
 * Ignores every response. An IOException is only logged.
 */
public final class EmptyResponseCallback implements y6.f_2 {

    public EmptyResponseCallback() {
    }

    @Override
    public final void d(IOException e) {

        e.printStackTrace();


    }

    @Override
    public final void f(final y6.A_2 response) {

    }

}
