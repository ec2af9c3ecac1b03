/*
 * Provides a b_2 implementation whose a() does nothing.
 */
package app.ui.handlers;

import g2.b_2;

public final class MainCallbackStub implements b_2
{

    public MainCallbackStub()
    {
    }

    @Override
    public final void a()
    {
        // Nothing to do here.
    }
}
