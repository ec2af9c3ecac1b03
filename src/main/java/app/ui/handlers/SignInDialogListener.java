package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * The "yes" of the dialog that asks for a Google account. Kind 0 (the only kind created) is the
 * main screen: it opens the own profile, where the user signs in.
 */
public final class SignInDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;
    public final int kind;

    public SignInDialogListener(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playSoundIfEnabled();
        activity.openMyProfile();
    }
}
