package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.privacy.PrivacyFailureListener;
import app.privacy.PrivacySuccessListener;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Privacy_Activity;

/**
 * One class serves three callbacks. target is a City_Messages_List_Activity for onActivityResult
 * and a Privacy_Activity for onConsentInfoUpdateSuccess, so a wrong type throws ClassCastException.
 */
public final class PaymentResultListener implements ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener, com.google.android.exoplayer2.l_2.e_2 {

    public final Object target;

    public PaymentResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        City_Messages_List_Activity activity = (City_Messages_List_Activity) this.target;
        // Only a result of -1 whose payStat extra is 1 unlocks all three flags. A missing payStat
        // defaults to 0 and changes nothing.
        if (result.getResultCode() == -1 && result.getData().getIntExtra("payStat", 0) == 1) {
            activity.isPaid = true;
            activity.isAdsDisabled = true;
            activity.isPremium = true;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Privacy_Activity privacyActivity = (Privacy_Activity) this.target;
        // The consent form is loaded only while one is available; otherwise the click does nothing.
        if (privacyActivity.consentInformation.isConsentFormAvailable()) {
            PrivacySuccessListener successListener = new PrivacySuccessListener(privacyActivity);
            PrivacyFailureListener failureListener = new PrivacyFailureListener(privacyActivity);
            UserMessagingPlatform.loadConsentForm(privacyActivity, successListener, failureListener);
        }
    }
}
