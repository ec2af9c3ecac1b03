package app.menu.listeners;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.menu.Pay_Activity;
import tat.example.ildar.seer.menu.Pay_Terms_Activity;

/**
 * The pay screen's rights text (kind 0, the only kind created): opens the subscription terms.
 */
public final class RightsClickListener implements View.OnClickListener {

    public final Pay_Activity activity;

    public final int kind;

    public RightsClickListener(Pay_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.playClickSound();
        activity.startActivity(new Intent(activity, Pay_Terms_Activity.class));
    }
}
