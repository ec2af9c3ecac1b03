package app.groups.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.groups.Group_Create_Activity;

/**
 * Dialog click handler with no effect of its own.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int unused = Group_Create_Activity.requestCode;
    }
}
