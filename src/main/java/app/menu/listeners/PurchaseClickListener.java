package app.menu.listeners;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Starts the store's purchase flow for the chosen plan: the monthly one when its container is
 * selected, else the yearly one. Nothing happens until the store has sent both plans.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final Pay_Activity activity;

    public PurchaseClickListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Pay_Activity activity = this.activity;
        activity.playClickSound();
        if (!activity.billingReady) {
            return;
        }
        SkuDetails details = activity.monthlyContainer.isSelected() ? activity.monthlyDetails : activity.yearlyDetails;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        activity.billingClient.launchBillingFlow(activity, params);
    }
}
