package app.listeners;

import android.view.View;
import android.widget.Button;

import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

/**
 * The terms screen's agree button (kind 1, the only kind created): stores "termsofuse" = 1 in the
 * screen's "mysettings" preferences, which the other screens read, and hides the button, as
 * onCreate does when the terms were accepted before.
 */
public final class TermsButtonListener implements View.OnClickListener {

    public final Terms_Of_Use_Activity activity;

    public final int kind;

    public final Button button;

    public TermsButtonListener(Terms_Of_Use_Activity activity, int kind, Button button) {
        this.activity = activity;
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        Terms_Of_Use_Activity activity = this.activity;
        if (activity.soundEnabled) {
            activity.soundPool.play(activity.soundId, 0.12f, 0.12f, 1, 0, 1f);
        }
        activity.prefs.edit().putInt("termsofuse", 1).apply();
        this.button.setVisibility(View.GONE);
    }
}
