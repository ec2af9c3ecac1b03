package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Kind 1, the only kind created: chooses the pay screen's monthly plan; its container is marked
 * selected and the purchase button buys it.
 */
public final class OptionClickListener implements View.OnClickListener {

    public final Pay_Activity activity;

    public final int kind;

    public OptionClickListener(Pay_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Pay_Activity activity = this.activity;
        activity.playClickSound();
        activity.yearlyContainer.setSelected(false);
        activity.monthlyContainer.setSelected(true);
    }
}
