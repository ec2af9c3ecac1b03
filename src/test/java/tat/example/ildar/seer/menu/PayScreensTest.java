/*
 * Tests the privacy and pay screens. The privacy test presses the action button and checks that
 * consent information reports a form and that a dialog is showing. The pay tests read
 * BillingClient.lastClient, which records the launched product ids and acknowledged tokens and
 * lets a test feed a purchase to the activity. A purchase must set RESULT_OK with payStat 1 and
 * hide the buy button, and it is acknowledged only if it is not already acknowledged.
 */
package tat.example.ildar.seer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tat.example.ildar.seer.R;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @Test
    public void privacyButtonResetsConsentAndShowsTheConsentForm() {
        Privacy_Activity activity = Robolectric.setupActivity(Privacy_Activity.class);
        activity.findViewById(R.id.action_button).performClick();

        // After the button, consent information must report a form, and an alert dialog must be on
        // screen.
        assertTrue(activity.consentInformation.isConsentFormAvailable());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void payShowsThePlansAndAnUnpaidPurchaseReturnsNothing() {
        Pay_Activity activity = Robolectric.setupActivity(Pay_Activity.class);
        // setupActivity has already run to resume, so the billing connection must be ready by
        // then, with the progress bar hidden.
        assertTrue(activity.billingReady);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // The yearly plan starts selected and shows the "-92%" discount label.
        assertTrue(activity.yearlyContainer.isSelected());
        assertEquals("-92%", activity.discountText.getText().toString());

        // Selecting the monthly plan before buying switches the launched product to the monthly
        // id.
        activity.monthlyContainer.performClick();
        activity.purchaseButton.performClick();

        assertEquals("subs_1_month_dps_new", BillingClient.lastClient.launchedSkus.get(0));
        // No purchase was reported, so the result stays RESULT_CANCELED and the buy button stays
        // visible for another try.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(View.VISIBLE, activity.purchaseButton.getVisibility());
    }

    @Test
    public void aReportedPurchaseIsAcknowledgedAndReturnsPayStat() throws Exception {
        Pay_Activity activity = Robolectric.setupActivity(Pay_Activity.class);
        // The purchase is parsed from JSON with purchaseState 1 and no "acknowledged" field, so
        // the activity must acknowledge it.
        BillingClient.lastClient.reportPurchase(new Purchase("{\"productIds\":[\"subs_1_year_dps\"],"
                + "\"purchaseTime\":1700000000000,\"purchaseState\":1,\"purchaseToken\":\"token-1\"}"));

        assertTrue(BillingClient.lastClient.acknowledgedTokens.contains("token-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // payStat 1 in the result intent; the 0 default would mean the extra is missing.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("payStat", 0));
        assertEquals(View.GONE, activity.purchaseButton.getVisibility());
        assertTrue(activity.subtitleText.getText().toString().contains(activity.getString(2131886548)));
    }

    @Test
    public void anAcknowledgedPurchaseIsNotAcknowledgedAgain() throws Exception {
        Pay_Activity activity = Robolectric.setupActivity(Pay_Activity.class);
        // The same purchase flow, but already acknowledged: no second acknowledgement is sent, and
        // the result is still RESULT_OK.
        BillingClient.lastClient.reportPurchase(new Purchase("{\"productIds\":[\"subs_1_month_dps_new\"],"
                + "\"purchaseState\":1,\"purchaseToken\":\"token-2\",\"acknowledged\":true}"));

        assertFalse(BillingClient.lastClient.acknowledgedTokens.contains("token-2"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
