/*
 * Runnable that, wherever it runs, posts a MarketLinkRunnable of type 0 to the main activity's UI
 * thread.
 */
package app.ui.handlers;


import tat.example.ildar.seer.Main_Activity;

public final class ActivityUiRunner
    implements Runnable
{
    public final Main_Activity activity;

    public ActivityUiRunner(Main_Activity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public final void run()
    {
        activity.runOnUiThread(new MarketLinkRunnable(0, activity));
    }
}
