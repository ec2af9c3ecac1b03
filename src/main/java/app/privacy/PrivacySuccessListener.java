/*
 * One object is both the load callback and the dismiss callback. When the form loads, it is shown
 * on the held privacy activity with this same object passed as the dismiss listener, so closing
 * the form comes back to onConsentFormDismissed.
 */
package app.privacy;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import tat.example.ildar.seer.menu.Privacy_Activity;

/**
 * Shows the loaded consent form over the privacy screen; a form that closes with an error is
 * logged.
 */
public final class PrivacySuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentForm.OnConsentFormDismissedListener {

    public final Privacy_Activity activity;

    public PrivacySuccessListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, this);
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A null error means the form closed normally, and nothing is done then.
        if (formError != null) {
            Log.w("consent", "consent form closed with an error: " + formError.getMessage());
        }
    }
}
