/*
 * Dispatches one view click to one of three handlers chosen by the action code given at
 * construction, and target holds the object that handler works on. Code 0 opens a profile from a
 * comments screen. Code 1 plays a click sound and asks again for ad consent on a privacy screen.
 * Every other code clears a text field held by the target. Each branch casts target to the type it
 * expects, so a code paired with the wrong kind of target fails with ClassCastException when the
 * view is clicked.
 */
package app.groups.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.listeners.PaymentResultListener;
import app.validation.DivSchemaValidator;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.menu.Privacy_Activity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Group_Comments_List_Activity group_Comments_List_Activity = (Group_Comments_List_Activity) this.target;
                // Both arguments come from fields of the activity itself, so the profile shown
                // depends on what the activity stored there before the click.
                group_Comments_List_Activity.openProfile(group_Comments_List_Activity.userId, group_Comments_List_Activity.profileMode);
                return;
            case 1:
                Privacy_Activity privacy_Activity = (Privacy_Activity) this.target;
                if (privacy_Activity.soundEnabled) {
                    // Plays at 0.12 volume on both channels, with priority 1, no loop and normal
                    // rate; nothing plays while soundEnabled is false.
                    privacy_Activity.soundPool.play(privacy_Activity.soundId, 0.12f, 0.12f, 1, 0, 1.0f);
                }
                // Under-age tagging is turned off, and the same parameters go with the update
                // request below.
                ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                ConsentInformation info = UserMessagingPlatform.getConsentInformation(privacy_Activity);
                // Stored on the activity before the reset, so the request below runs on the same
                // instance the activity now holds.
                privacy_Activity.consentInformation = info;
                // Clear the stored consent state, so the request that follows starts from an
                // empty state.
                info.reset();
                // The two listener objects receive the success and the failure outcome of the
                // update request.
                privacy_Activity.consentInformation.requestConsentInfoUpdate(privacy_Activity, params, new PaymentResultListener(privacy_Activity), new DivSchemaValidator(16));
                return;
            default:
                com.google.android.material.textfield.g_2 delegate = (com.google.android.material.textfield.g_2) this.target;
                EditText editText = delegate.e;
                // With no field attached, nothing is cleared and q is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.q();
                    return;
                }
                return;
        }
    }
}
