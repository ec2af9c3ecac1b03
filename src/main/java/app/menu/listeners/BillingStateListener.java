/*
 * Sets up the pay screen's two subscription plans. onBillingSetupFinished names both product ids
 * on the screen and asks the store for their details, with this object as the reply listener.
 * onSkuDetailsResponse stores each plan's details and price. Only once both plans are known does
 * it mark billing ready and queue two UI updates.
 */
package app.menu.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

import app.groups.listeners.TextUpdateRunnable;
import app.listeners.MessagesTask;
import tat.example.ildar.seer.menu.Pay_Activity;

/**
 * Once the store is connected, asks it for the monthly and the yearly plan. With both, the pay
 * screen is ready to buy, shows what the yearly plan saves against twelve monthly ones, and hides
 * its progress bar.
 */
public final class BillingStateListener implements BillingClientStateListener, SkuDetailsResponseListener {

    public final Pay_Activity activity;

    public BillingStateListener(Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // On any non-OK setup result no details are asked for.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // These fields are set before the query because onSkuDetailsResponse matches the returned
        // details against them.
        activity.monthlyProductId = "subs_1_month_dps_new";
        activity.yearlyProductId = "subs_1_year_dps";
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(activity.monthlyProductId, activity.yearlyProductId))
                .setType(BillingClient.SkuType.SUBS)
                .build();
        activity.billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
            return;
        }
        Pay_Activity activity = this.activity;
        for (SkuDetails details : skuDetailsList) {
            if (details.getSku().equals(activity.monthlyProductId)) {
                activity.monthlyDetails = details;
                activity.monthlyPrice = details.getPrice();
            } else if (details.getSku().equals(activity.yearlyProductId)) {
                activity.yearlyDetails = details;
                activity.yearlyPrice = details.getPrice();
            }
        }
        // With one plan missing the screen stays not ready, but what was stored stays for a later
        // reply.
        if (activity.monthlyDetails == null || activity.yearlyDetails == null) {
            return;
        }
        activity.billingReady = true;
        double monthly = activity.parsePrice(amount(activity.monthlyPrice));
        double yearly = activity.parsePrice(amount(activity.yearlyPrice));
        // E.g. a monthly price of 1.00 and a yearly price of 9.00 with months at 12 give 1 - 9/12
        // = 0.25, so "-25%".
        long saving = Math.round((1 - yearly / (monthly * activity.months)) * 100);
        // In posting order, the saving text and the yearly selection come before MessagesTask kind
        // 2.
        activity.runOnUiThread(new TextUpdateRunnable(activity, 0, "-" + saving + "%"));
        activity.runOnUiThread(new MessagesTask(2, activity));
    }

    /** The number in a store price such as "$1,234.56", with its separators and without its currency. */
    public static String amount(String price) {
        // E.g. "€4.99" becomes "4.99".
        return price.replaceAll("[^0-9.,]", "");
    }
}
