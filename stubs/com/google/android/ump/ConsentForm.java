// Stand-in for the User Messaging Platform's ConsentForm: a plain dialog whose two answers both store the consent as obtained.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /**
     * A fixed English AlertDialog replaces UMP's hosted form; any dismissal, even cancelling,
     * stores OBTAINED and reports no error.
     */
    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Personalised ads use data about how you use this app.")
                .setPositiveButton("Consent", null)
                .setNegativeButton("Do not consent", null)
                .setOnDismissListener(dialog -> {
                    information.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
                    dismissedListener.onConsentFormDismissed(null);
                })
                .show();
    }
}
