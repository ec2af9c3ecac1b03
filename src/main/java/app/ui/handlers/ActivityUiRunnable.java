/*
 * Runs one of two actions chosen by the mode given at construction. Mode 0 takes the target as the
 * main activity and the payload as text, and posts a ShareRunnable carrying that text onto the
 * activity's UI thread. Any other mode casts both objects to other types and passes them to a
 * static method elsewhere.
 */
package app.ui.handlers;


import tat.example.ildar.seer.Main_Activity;

public final class ActivityUiRunnable implements Runnable {

    private final int mode;

    private final Object target;
    private final Object payload;

    public ActivityUiRunnable(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                com.monetization.ads.exo.drm.f_2.a_2.e((com.monetization.ads.exo.drm.f_2.a_2)target, (com.monetization.ads.exo.drm.f_2)payload);
                break;
            case 0:
                final Main_Activity main = (Main_Activity)target;
                final String text = (String)payload;
                main.runOnUiThread(new ShareRunnable(main, 0, text));
                break;
        }
    }
}
