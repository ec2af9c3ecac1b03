package app.groups.listeners;

import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Kind 0 shows on the pay screen what the yearly plan saves and marks that plan chosen; kind 1
 * replaces the offer with the text of a completed purchase.
 */
public final class TextUpdateRunnable implements Runnable {

    public final Pay_Activity activity;

    public final int kind;

    public final String text;

    public TextUpdateRunnable(Pay_Activity activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.discountText.setText(text);
                activity.yearlyContainer.setSelected(true);
                break;
            default:
                activity.hideViews();
                activity.subtitleText.setText(text);
                break;
        }
    }
}
