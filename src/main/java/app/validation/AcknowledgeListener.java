package app.validation;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Kind 17, the only kind created: the pay screen's acknowledgement of a purchase; the store's
 * answer is only logged.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final int kind;

    public AcknowledgeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("billing", "acknowledge: " + billingResult.getResponseCode());
    }
}
