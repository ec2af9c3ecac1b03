package app.privacy;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import tat.example.ildar.seer.menu.Privacy_Activity;

/**
 * A consent form that fails to load is only logged; the privacy screen stays as it is.
 */
public final class PrivacyFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final Privacy_Activity activity;

    public PrivacyFailureListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("consent", "consent form failed to load: " + formError.getMessage());
    }
}
