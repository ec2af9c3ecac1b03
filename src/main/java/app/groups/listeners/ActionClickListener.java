package app.groups.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.HashSet;

import app.listeners.PaymentResultListener;
import app.validation.DivSchemaValidator;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.menu.Privacy_Activity;

/**
 * Dispatches on action. 0 expects a Group_Comments_List_Activity target, 1 expects a
 * Privacy_Activity, and any other value expects the text field delegate. A target that does not
 * match throws ClassCastException.
 */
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
                group_Comments_List_Activity.openProfile(group_Comments_List_Activity.profileUserId, group_Comments_List_Activity.profileMode);
                return;
            case 1:
                Privacy_Activity privacy_Activity = (Privacy_Activity) this.target;
                int i = Privacy_Activity.DEFAULT_VALUE;
                if (privacy_Activity.soundEnabled) {
                    // Plays at 0.12 volume on both channels, with priority 1, no loop and normal
                    // rate.
                    privacy_Activity.soundPool.play(privacy_Activity.soundId, 0.12f, 0.12f, 1, 0, 1.0f);
                }
                W3.d_2.a_2 paramsBuilder = new W3.d_2.a_2(0);
                paramsBuilder.a = false;
                W3.d_2 params = new W3.d_2(paramsBuilder);
                g3.p0_2 info = W3.f_2.a(privacy_Activity);
                privacy_Activity.consentInformation = info;
                // Clear the stored consent state before requesting it again.
                info.c.c.set(null);
                // Removes the three consent keys from preferences and resets the flag under its
                // lock, so the request that follows starts from an empty state.
                g3.l_2 store = info.a;
                HashSet hashSet = store.c;
                g3.S.b(store.a, hashSet);
                hashSet.clear();
                store.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
                synchronized (info.d) {
                    info.e = false;
                }
                privacy_Activity.consentInformation.b(privacy_Activity, params, new PaymentResultListener(privacy_Activity), new DivSchemaValidator(16));
                return;
            default:
                com.google.android.material.textfield.g_2 delegate = (com.google.android.material.textfield.g_2) this.target;
                EditText editText = delegate.e;
                // Without an edit text nothing happens. A null Editable skips only the clear, and
                // q() still runs.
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
