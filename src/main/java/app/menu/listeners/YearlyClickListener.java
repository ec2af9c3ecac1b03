package app.menu.listeners;

import android.view.View;

import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Chooses the yearly plan: its container is marked selected and the purchase button buys it.
 */
public final class YearlyClickListener implements View.OnClickListener {

    public final Pay_Activity activity;

    public YearlyClickListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Pay_Activity activity = this.activity;
        activity.playClickSound();
        activity.monthlyContainer.setSelected(false);
        activity.yearlyContainer.setSelected(true);
    }
}
